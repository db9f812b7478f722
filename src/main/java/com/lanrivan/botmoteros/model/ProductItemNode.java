/*
 * Read-only serializable record of one ordered product: a name, a description, a boxed quantity
 * and total price that stay null when unset, a variation name, and vectors of ChoiceNode and
 * ToppingNode. Those two types are serializable too, so the whole line serializes together. The
 * getters return the vectors themselves.
 */
package com.lanrivan.botmoteros.model;

import java.io.Serializable;
import java.util.Vector;

public class ProductItemNode implements Serializable {

	private String name;
	private String description;
	private Integer quantity;
	private Double totalPrice;
	private String variationName;
	private Vector<ChoiceNode> choices;
	private Vector<ToppingNode> toppings;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public String getVariationName() {
		return variationName;
	}

	public Vector<ChoiceNode> getChoices() {
		return choices;
	}

	public Vector<ToppingNode> getToppings() {
		return toppings;
	}
}
