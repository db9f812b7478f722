package com.lanrivan.botmoteros.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrderStateParser {

    private String idOrder;
    private Integer newOrderState;
    private JSONObject content;

    public UpdateOrderStateParser(JSONObject c) {
        content = c;
    }

    public String getIdOrder() {
        try {
            idOrder = (String) content.get("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idOrder;
    }

    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    /**
     * A missing "newTracking" returns the previous value, null at first. The value must be a JSON
     * integer, or the cast throws ClassCastException.
     */
    public Integer getNewOrderState() {
        try {
            newOrderState = (int) content.get("newTracking");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newOrderState;
    }

    public void setNewOrderState(int newOrderState) {
        this.newOrderState = newOrderState;
    }
}
