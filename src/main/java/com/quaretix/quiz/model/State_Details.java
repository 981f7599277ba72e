package com.quaretix.quiz.model;

/**
 * One state of the sign-up state list: its id and its name.
 */
public class State_Details {
    public String id, state;

    public State_Details(String id, String state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }
}
