/*
 * Holds a spin result: a stop_point, a message and a list of Product entries, each with two
 * Strings, and both classes are Serializable.
 */
package com.quaretix.quiz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpinwheelModel implements Serializable {
    public String stop_point;
    public String message;
    /**
     * Starts as an empty list, so getMaster_data never returns null unless setMaster_data passes
     * null.
     */
    public List<Product> master_data = new ArrayList<>();

    public List<Product> getMaster_data() {
        return master_data;
    }

    public String getMessage() {
        return message;
    }

    public String getStop_point() {
        return stop_point;
    }

    public void setMaster_data(List<Product> master_data) {
        this.master_data = master_data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStop_point(String stop_point) {
        this.stop_point = stop_point;
    }


    /**
     * This is an inner, not static, class. Each Product holds a reference to its enclosing
     * SpinwheelModel and must be created as model.new Product().
     */
    public class Product implements Serializable {

        public String product;
        public String product_type;

        public String getProduct() {
            return product;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }
    }
}
