/*
 * Serializable holder for a single string, textProductHtml, with a getter and a setter.
 */
package com.lanrivan.botmoteros.model;

import java.io.Serializable;

public class Product implements Serializable {
    private String textProductHtml;

    public String getTextProductHtml() {
        return textProductHtml;
    }

    public void setTextProductHtml(String textProductHtml) {
        this.textProductHtml = textProductHtml;
    }

}
