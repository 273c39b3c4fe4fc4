% Stand-in for the game's engine (game.pl), which is not this project: a plain game played on the
% world of comarca.pl, with the facts that the window reads back after each turn.

:- dynamic at/2.
:- dynamic turn/1, ag_attr/3.
:- dynamic j_new_agent/3, j_agent_action/2, j_agent_becomes_unconscious/1.

% agent(Name, StartCell, Direction, Strength)
agent(bruno, [5, 20], e, 3).
agent(carla, [5, 21], w, 1).
agent(dani, [10, 3], e, 2).
agent(elsa, [20, 30], n, 2).

stamina(2).
turns_unconscious(3).
turn_seconds(0.3).

start_env :-
    retractall(turn(_)),
    assert(turn(0)),
    retractall(ag_attr(_, _, _)),
    retractall(j_new_agent(_, _, _)),
    retractall(j_agent_action(_, _)),
    retractall(j_agent_becomes_unconscious(_)),
    stamina(Stamina),
    forall(agent(Name, Cell, Dir, Strength),
           ( assert(ag_attr(Name, pos, Cell)),
             assert(ag_attr(Name, dir, Dir)),
             assert(ag_attr(Name, strength, Strength)),
             assert(ag_attr(Name, stamina, Stamina)),
             assert(ag_attr(Name, unconscious, false)),
             assert(j_new_agent(Name, Cell, Dir)) )).

run_one_turn :-
    turn_seconds(Seconds),
    sleep(Seconds),
    retract(turn(Turn)),
    Next is Turn + 1,
    assert(turn(Next)),
    retractall(ag_attr(_, attacked_by, _)),
    retractall(ag_attr(_, harmed_by, _)),
    forall(ag_attr(Name, unconscious, true), count_down(Name)),
    forall(agent(Name, _, _, _),
           ( ag_attr(Name, unconscious, true) -> true ; act(Name) )).

count_down(Name) :-
    retract(ag_attr(Name, turns_left, Turns)),
    (   Turns > 1
    ->  Left is Turns - 1,
        assert(ag_attr(Name, turns_left, Left))
    ;   set_attr(Name, unconscious, false),
        stamina(Stamina),
        set_attr(Name, stamina, Stamina)
    ).

% One action a turn, the first that applies: attack, pick up, drop, move, turn.
act(Name) :-
    ag_attr(Name, pos, Cell),
    ahead(Cell, _, Other),
    ag_attr(Victim, pos, Other),
    ag_attr(Victim, unconscious, false), !,
    attack(Name, Victim),
    assert(j_agent_action(Name, attack(Victim))).
act(Name) :-
    ag_attr(Name, pos, Cell),
    at([Type, Obj], Cell),
    is_a(Type, object),
    \+ building_at(Cell), !,
    retract(at([Type, Obj], Cell)),
    assert(ag_attr(Name, has, [Type, Obj])),
    assert(j_agent_action(Name, pickup(Obj))).
act(Name) :-
    ag_attr(Name, pos, Cell),
    building_at(Cell),
    retract(ag_attr(Name, has, [Type, Obj])), !,
    assert(at([Type, Obj], Cell)),
    assert(j_agent_action(Name, drop(Obj))).
act(Name) :-
    ag_attr(Name, pos, Cell),
    ag_attr(Name, dir, Dir),
    ahead(Cell, Dir, Next),
    passable(Next), !,
    set_attr(Name, pos, Next),
    assert(j_agent_action(Name, move_to(Next))).
act(Name) :-
    ag_attr(Name, dir, Dir),
    right(Dir, Right),
    set_attr(Name, dir, Right),
    assert(j_agent_action(Name, turn(Right))).

% The victim is harmed where the attacker is at least as strong, and falls unconscious when worn out.
attack(Name, Victim) :-
    assert(ag_attr(Victim, attacked_by, Name)),
    ag_attr(Name, strength, Strength),
    ag_attr(Victim, strength, VictimStrength),
    (   Strength >= VictimStrength
    ->  assert(ag_attr(Victim, harmed_by, Name)),
        retract(ag_attr(Victim, stamina, Stamina)),
        Left is Stamina - 1,
        assert(ag_attr(Victim, stamina, Left)),
        (   Left =< 0
        ->  set_attr(Victim, unconscious, true),
            turns_unconscious(Turns),
            assert(ag_attr(Victim, turns_left, Turns)),
            assert(j_agent_becomes_unconscious(Victim))
        ;   true
        )
    ;   true
    ).

set_attr(Name, Attr, Value) :-
    retractall(ag_attr(Name, Attr, _)),
    assert(ag_attr(Name, Attr, Value)).

building_at(Cell) :-
    at([Type, _], Cell),
    is_a(Type, building).

passable(Cell) :-
    cell_land(Cell, Land),
    \+ impassable(Land),
    \+ ag_attr(_, pos, Cell).

impassable(water).
impassable(mountain).

ahead([Row, Col], n, [Up, Col]) :- Up is Row - 1.
ahead([Row, Col], e, [Row, Right]) :- Right is Col + 1.
ahead([Row, Col], s, [Down, Col]) :- Down is Row + 1.
ahead([Row, Col], w, [Row, Left]) :- Left is Col - 1.

right(n, e).
right(e, s).
right(s, w).
right(w, n).
