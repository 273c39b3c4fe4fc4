% Stand-in for the game's engine (game.pl), which is not this project: a plain game played on the
% world of comarca.pl, with the facts that the window reads back after each turn.

:- dynamic at/2.
:- dynamic turn/1.

start_env :-
    retractall(turn(_)),
    assert(turn(0)).
