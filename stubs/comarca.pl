% Stand-in for the game's world (comarca.pl), which belongs to the game's engine, not to this
% project: the map, its lands, and the buildings and objects that stand on it.

:- dynamic at/2.

n_of_arrows(25).
n_of_columns(40).

% One row of the map a line, one character a cell.
map_row(1, '~~~~~~..................................').
map_row(2, '~~~~~~............................^.....').
map_row(3, '~~~~~~............................^.....').
map_row(4, '..................................^.....').
map_row(5, '..................................^.....').
map_row(6, '..................................^.....').
map_row(7, '..................................^.....').
map_row(8, '.........................ffffffff.^.....').
map_row(9, '.........................ffffffff.^.....').
map_row(10, '.........................ffffffff.......').
map_row(11, '.........................ffffffff.......').
map_row(12, '.........................ffffffff.......').
map_row(13, '........................................').
map_row(14, '...~~~~~~~~~............................').
map_row(15, '...~~~~~~~~~............................').
map_row(16, '...~~~~~~~~~............................').
map_row(17, '...~~~~~~~~~............................').
map_row(18, '...~~~~~~~~~............................').
map_row(19, '......................^^^^^^^^..........').
map_row(20, '........................................').
map_row(21, '............ffffffff....................').
map_row(22, '............ffffffff....................').
map_row(23, '............ffffffff....................').
map_row(24, '............ffffffff....................').
map_row(25, '............ffffffff....................').

land('.', plain).
land(f, forest).
land('~', water).
land('^', mountain).

cell_land([Row, Col], Land) :-
    map_row(Row, Line),
    Col >= 1,
    Before is Col - 1,
    sub_atom(Line, Before, 1, _, Char),
    land(Char, Land).

is_a(castle, building).
is_a(tower, building).
is_a(sword, object).
is_a(shield, object).
is_a(gold, object).

at([castle, castle1], [10, 12]).
at([tower, tower1], [3, 30]).
at([sword, sword1], [10, 6]).
at([shield, shield1], [12, 20]).
at([gold, gold1], [22, 8]).
