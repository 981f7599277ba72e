/*
 * Holds one slider entry's four Strings with plain getters and setters, and being Serializable, an
 * instance can pass whole through Java serialization.
 */
package com.quaretix.quiz.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's members, so adding or
 * renaming a field makes earlier serialized copies unreadable.
 */
public class SliderUtils implements Serializable {

    public String additional_info;
    public String descreption;
    public String navigate;
    public String sliderImageUrl;

    public String getAdditional_info() {
        return additional_info;
    }

    public String getDescreption() {
        return descreption;
    }

    public String getNavigate() {
        return navigate;
    }

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public void setDescreption(String descreption) {
        this.descreption = descreption;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
