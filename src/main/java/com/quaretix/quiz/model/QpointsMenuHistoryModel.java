/*
 * Holds one history row of four Strings, filled through the only constructor and open to change
 * afterwards through the setters or the public fields.
 */
package com.quaretix.quiz.model;

public class QpointsMenuHistoryModel {

    public String qpoint_id;
    public String add_type;
    public String add_pointname;
    public String created_date;

    /**
     * Being the only constructor, it removes Java's implicit no-argument one, so every instance
     * needs all four values in this order; null is accepted for any of them.
     */
    public QpointsMenuHistoryModel(String qpoint_id, String add_type, String add_pointname, String created_date) {
        this.qpoint_id = qpoint_id;
        this.add_type = add_type;
        this.add_pointname = add_pointname;
        this.created_date = created_date;
    }

    public String getAdd_pointname() {
        return add_pointname;
    }

    public String getAdd_type() {
        return add_type;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getQpoint_id() {
        return qpoint_id;
    }

    public void setAdd_pointname(String add_pointname) {
        this.add_pointname = add_pointname;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setQpoint_id(String qpoint_id) {
        this.qpoint_id = qpoint_id;
    }
}
