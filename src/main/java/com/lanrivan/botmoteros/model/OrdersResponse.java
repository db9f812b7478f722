/*
 * Wraps a single OrderNode under the field name order, with a plain getter and setter.
 */
package com.lanrivan.botmoteros.model;

public class OrdersResponse {

    private OrderNode order;

    public OrderNode getOrder() {
        return order;
    }

    public void setOrder(OrderNode order) {
        this.order = order;
    }

}
