/*
 * Read-only serializable record of one topping: a name, a template name and a boxed price that may
 * be null.
 */
package com.lanrivan.botmoteros.model;

import java.io.Serializable;

public class ToppingNode implements Serializable {

	private String name;
	private String templateName;
	private Double price;

	public String getName() {
		return name;
	}

	public String getTemplateName() {
		return templateName;
	}

	public Double getPrice() {
		return price;
	}
}
