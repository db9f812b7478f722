/*
 * Exposes one order from a server response as typed values: the constructor keeps the "order"
 * object, and each getter reads its key afresh, stores it in the matching field and returns it.
 * When a key is missing, the stack trace is printed and the field's earlier value comes back: a
 * setter's value, the last read, or the Java default (0 for primitives, null for boxed types and
 * objects). Restaurant and customer getters go through getRestaurantNode and getCustomerNode, so
 * they re-read those sub-objects each time. showTotal and status are never read from JSON:
 * setTotalMostrar alone fills showTotal, and only a setter fills status.
 */
package com.lanrivan.botmoteros.parsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser {

    /**
     * Taken once in the constructor and read by every getter; getJSONObject throws rather than
     * return null, so it is set after construction.
     */
    private JSONObject order;
    private String idOrder;
    private String phoneNumber;
    private String address;
    private String latitude;
    private String longitude;
    private String typePayment;
    /**
     * Primitive fields such as this one default to 0.0, while the boxed Double fields default to
     * null, and a failed first read returns that default.
     */
    private double total;
    private Double totalPrice;
    private Double amountOwedToVendorNode;
    private double discountAmount;
    /**
     * Filled only by setTotalMostrar; null until that runs.
     */
    private String showTotal;
    private double change;

    private String phoneNumberRestaurant;
    private String addressRestaurant;
    private String restaurantName;
    private Double restaurantLatitude;
    private Double restaurantLongitude;
    private JSONObject restaurantNode;

    private String orderSituation;
    private String dateDeliveryDealer;
    /**
     * No getter reads this from the order; it holds only what a setter stored.
     */
    private Integer status;
    private String providedDateDelivery;
    private JSONArray lastTracking;
    private Integer orderStatus;
    private JSONObject customerNode;
    private String nameCustomerComplete;
    private String nameCustomer;
    private String surnameCustomer;
    private String commentsCustomer;       //observaciones nodo
    private String commentsTrafficDirector;
    private JSONArray productsNode;

    /**
     * A response with no "order", such as an error reply, throws JSONException, so no parser is
     * built without one.
     */
    public OrderParser(JSONObject c) throws JSONException {
        try {
            order = c.getJSONObject("order");
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String getIdOrder() {
        try {
            // Requires "id" to be a JSON string; a numeric id makes the cast throw
            // ClassCastException, which is not caught. The other getters that cast to String share
            // this rule.
            idOrder = (String) order.get("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idOrder;
    }

    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    public String getPhoneNumber() {
        try {
            phoneNumber = (String) order.get("telefono");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        try {
            address = (String) order.get("direccion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        try {
            latitude = (String) order.get("latitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        try {
            longitude = (String) order.get("longitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTypePayment() {
        try {
            typePayment = (String) order.get("tipoPago");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typePayment;
    }

    /**
     * getDouble also takes a whole number such as 40 or a numeric string. The same holds for
     * getRestaurantLongitude.
     */
    public Double getRestaurantLatitude() {
        try {
            restaurantLatitude = getRestaurantNode().getDouble("latitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurantLatitude;
    }

    public Double getRestaurantLongitude() {
        try {
            restaurantLongitude = getRestaurantNode().getDouble("longitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurantLongitude;
    }

    public void setTypePayment(String typePayment) {
        this.typePayment = typePayment;
    }

    public double getTotal() {
        try {
            // A failure leaves total at its last value, 0.0 at first.
            total = order.getDouble("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return total;
    }

    public void setTotal(int total) {
        // Stores whole amounts only; the next successful getTotal overwrites it from the JSON.
        this.total = total;
    }

    public Double getTotalPrice() {
        try {
            // Unlike getTotal, a failed first read returns null, so a caller unboxing the result
            // into double needs the key present.
            totalPrice = order.getDouble("totalPrice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getAmountOwedToVendorNode() {
        try {
            amountOwedToVendorNode = order.getDouble("amountOwedToVendor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return amountOwedToVendorNode;
    }

    public void setAmountOwedToVendorNode(Double amountOwedToVendorNode) {
        this.amountOwedToVendorNode = amountOwedToVendorNode;
    }

    public double getDiscountAmount() {
        try {
            // A missing "descuentoCantidad" keeps the previous discount, 0.0 at first, so
            // setTotalMostrar then subtracts nothing.
            discountAmount = order.getDouble("descuentoCantidad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getShowTotal() {
        return showTotal;
    }

    //Total minus discount, without decimals when it is a whole amount
    public void setTotalMostrar() {
        // Re-reads both keys, so the result follows the JSON, not values given to setTotal or
        // setDiscountAmount.
        double totalMostarDouble = getTotal() - getDiscountAmount();
        // String.valueOf prints whole doubles with a trailing ".0": total 40 minus discount 5
        // gives 35.0, stored as "35", while 40.5 minus 0 gives "40.50". Large values print in
        // exponent form such as 1.0E7, miss the test and get two decimals. Both formats use the
        // default locale, so the decimal mark can be a comma.
        if (String.valueOf(totalMostarDouble).endsWith(".0")) {
            showTotal = String.format("%.0f", totalMostarDouble);
        } else
            showTotal = String.format("%.2f", totalMostarDouble);
    }

    public double getChange() {
        try {
            // Unlike the other getters, a failure resets change to 0 instead of keeping the last
            // value.
            change = order.getDouble("pagoEfectivo");
        } catch (JSONException e) {
            change = 0;
            e.printStackTrace();
        }
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getPhoneNumberRestaurant() {
        try {
            // getRestaurantNode re-reads "restaurante" from the order on each call.
            phoneNumberRestaurant = (String) getRestaurantNode().get("telefono");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneNumberRestaurant;
    }

    public void setPhoneNumberRestaurant(String phoneNumberRestaurant) {
        this.phoneNumberRestaurant = phoneNumberRestaurant;
    }


    public JSONObject getRestaurantNode() {
        try {
            // A missing "restaurante" keeps the previous node, which may come from
            // setRestaurantNode or be null; every restaurant getter calls a method on what this
            // returns.
            restaurantNode = order.getJSONObject("restaurante");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurantNode;
    }

    public void setRestaurantNode(JSONObject restaurantNode) {
        this.restaurantNode = restaurantNode;
    }

    public String getAddressRestaurant() {
        try {
            addressRestaurant = (String) getRestaurantNode().get("direccion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressRestaurant;
    }

    public void setAddressRestaurant(String addressRestaurant) {
        this.addressRestaurant = addressRestaurant;
    }

    public String getRestaurantName() {
        try {
            restaurantName = (String) getRestaurantNode().get("ensenia");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getOrderSituation() {
        try {
            orderSituation = (String) order.get("situacion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderSituation;
    }

    public void setOrderSituation(String orderSituation) {
        this.orderSituation = orderSituation;
    }

    public String getDateDeliveryDealer() {
        try {
            dateDeliveryDealer = (String) order.get("fechaEntregaRepartidor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dateDeliveryDealer;
    }

    public Integer getStatus() {
        // Returns only what a setStatus overload stored; null until then.
        return status;
    }

    public void setDateDeliveryDealer(String dateDeliveryDealer) {
        this.dateDeliveryDealer = dateDeliveryDealer;
    }

    /**
     * An int argument picks setStatus(int) and a boxed Integer picks this one; both write the same
     * field.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProvidedDateDelivery() {
        try {
            providedDateDelivery = (String) order.get("fechaPrevistaEntrega");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return providedDateDelivery;
    }

    public void setProvidedDateDelivery(String providedDateDelivery) {
        this.providedDateDelivery = providedDateDelivery;
    }

    public JSONArray getLastTrackingNodo() {
        try {
            // A missing "lastTracking" returns the earlier array, null at first.
            lastTracking = order.getJSONArray("lastTracking");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastTracking;
    }

    public void setLastTrackingNodo(JSONArray lastTracking) {
        this.lastTracking = lastTracking;
    }

    public Integer getOrderStatus() {
        try {

            // The status comes from index 0 of lastTracking, so [{"situation":3},{"situation":2}]
            // gives 3. An empty array makes get(0) throw JSONException, which returns the earlier
            // orderStatus; "situation" must be a JSON integer or the cast throws
            // ClassCastException.
            orderStatus = (Integer) ((JSONObject) getLastTrackingNodo().get(0)).get("situation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getCustomerNode() {
        try {
            // Name getters call this every time, so the "user" object is re-read for each one.
            customerNode = order.getJSONObject("user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customerNode;
    }

    public void setCustomerNode(JSONObject customerNode) {
        this.customerNode = customerNode;
    }

    public String getNameCustomerComplete() {
        // Re-reads both names and joins them with one space; a name whose key is missing
        // contributes its earlier value, which becomes the text "null" when none was read yet.
        nameCustomerComplete = getNameCustomer() + " " + getSurnameCustomer();
        return nameCustomerComplete;
    }

    public void setNameCustomerComplete(String nameCustomerComplete) {
        this.nameCustomerComplete = nameCustomerComplete;
    }

    public String getNameCustomer() {
        try {
            nameCustomer = (String) getCustomerNode().get("firstName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameCustomer;
    }

    public void setNameCustomer(String nameCustomer) {
        this.nameCustomer = nameCustomer;
    }

    public String getSurnameCustomer() {
        try {
            surnameCustomer = (String) getCustomerNode().get("lastName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return surnameCustomer;
    }

    public void setSurnameCustomer(String surnameCustomer) {
        this.surnameCustomer = surnameCustomer;
    }

    public String getCommentsCustomer() {
        try {
            commentsCustomer = (String) order.get("observaciones");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentsCustomer;
    }

    public void setCommentsCustomer(String commentsCustomer) {
        this.commentsCustomer = commentsCustomer;
    }

    public String getCommentsTrafficDirector() {
        try {
            // Read from the order itself, like getCommentsCustomer, not from the customer node.
            commentsTrafficDirector = (String) order.get("observacionesRepartidor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentsTrafficDirector;
    }

    public void setCommentsTrafficDirector(String commentsTrafficDirector) {
        this.commentsTrafficDirector = commentsTrafficDirector;
    }

    public JSONArray getProductsNode() {
        try {
            // A missing "products" returns the earlier array, null at first.
            productsNode = order.getJSONArray("products");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productsNode;
    }

    public void setProductsNode(JSONArray productsNode) {
        this.productsNode = productsNode;
    }
}
