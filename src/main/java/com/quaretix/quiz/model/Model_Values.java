package com.quaretix.quiz.model;

/**
 * A name and its type, serialized by Gson under the field names.
 */
public class Model_Values {
    public String name, type;

    public Model_Values(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
