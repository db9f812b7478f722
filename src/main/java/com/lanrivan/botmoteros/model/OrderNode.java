/*
 * Holds one delivery order as plain data: customer phone and address parts, planned and rider
 * delivery times, payment type and cash amount, line items, price breakdown, the customer as a
 * UserNode, the restaurant as a RestaurantNode and the latest tracking entries. Every method is a
 * getter or setter over one field, with no checks or arithmetic, so totals and fees hold exactly
 * what was assigned and none is derived from another. Accessor names often differ from the field
 * they touch (getChange reads pagoEfectivo, getOrderSituation reads situacion), so trace a value
 * by field rather than by method name. All fields stay null until a setter runs.
 */
package com.lanrivan.botmoteros.model;

import java.util.List;
import java.util.Vector;

public class OrderNode {
    private String telefono;
    private String direccion;
    private String calle;
    private String fechaPrevistaEntrega;
    private String numero;
    private String codigoPostal;
    /**
     * There are two item collections: productItems holds ProductItemNode entries and products
     * holds plain strings; setting one leaves the other as it was.
     */
    private Vector<ProductItemNode> productItems;
    private Vector<String> products;
    private String id;
    private String tipoPago;
    private String observaciones;
    private String observacionesRepartidor;
    /**
     * The money fields are boxed Double and start as null, so unboxing an unset one into a double
     * throws NullPointerException; check for null before any arithmetic.
     */
    private Double pagoEfectivo;
    private String situacion;
    private Double subtotal;
    private Double total;
    private Double amountOwedToVendor;
    private Double totalPrice;

    private Double serviceFee;
    private Double serviceTax;
    private Double containerCharge;
    private Double deliveryFee;
    private Double discountAmount;
    /**
     * descuentoCantidad and discountAmount are separate fields with separate accessors, so writing
     * one does not update the other.
     */
    private Double descuentoCantidad;
    private Double voucherAmount;


    private String voucherCode;

    private String discountCode;

    private String fechaEntregaRepartidor;
    private UserNode user;
    private RestaurantNode restaurante;
    private List<LastTrackingNode> lastTracking;

    /**
     * The order id is read and written under the name IdOrder, while the field itself is id.
     */
    public String getIdOrder() {
        return id;
    }

    public void setIdOrder(String id) {
        this.id = id;
    }

    public String getOrderSituation() {
        return situacion;
    }

    public void setOrderSituation(String situacion) {
        this.situacion = situacion;
    }

    public List<LastTrackingNode> getLastTracking() {
        return lastTracking;
    }

    public void setLastTracking(List<LastTrackingNode> lastTracking) {
        this.lastTracking = lastTracking;
    }

    public String getPhoneNumber() {
        return telefono;
    }

    public void setPhoneNumber(String telefono) {
        this.telefono = telefono;
    }

    public String getAddress() {
        return direccion;
    }

    public void setAddress(String direccion) {
        this.direccion = direccion;
    }

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getProvidedDateDelivery() {
        return fechaPrevistaEntrega;
    }

    public void setProvidedDateDelivery(String fechaPrevistaEntrega) {
        this.fechaPrevistaEntrega = fechaPrevistaEntrega;
    }

    public Double getDescuentoCantidad() {
        return descuentoCantidad;
    }

    public void setDescuentoCantidad(Double descuentoCantidad) {
        this.descuentoCantidad = descuentoCantidad;
    }

    public String getTypePayment() {
        return tipoPago;
    }

    public void setTypePayment(String tipoPago) {
        this.tipoPago = tipoPago;
    }

    /**
     * The cash amount lives in pagoEfectivo and is returned as stored, with no calculation against
     * total or totalPrice.
     */
    public Double getChange() {
        return pagoEfectivo;
    }

    public void setChange(Double pagoEfectivo) {
        this.pagoEfectivo = pagoEfectivo;
    }

    /**
     * total, subtotal, totalPrice and amountOwedToVendor are stored independently, so changing a
     * fee or discount leaves all of them as they were.
     */
    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getAmountOwedToVendorNode() {
        return amountOwedToVendor;
    }

    public void setAmountOwedToVendorNode(Double amountOwedToVendor) {
        this.amountOwedToVendor = amountOwedToVendor;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCommentsCustomer() {
        return observaciones;
    }

    public void setCommentsCustomer(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getCommentsTrafficDirector() {
        return observacionesRepartidor;
    }

    /**
     * The parameter spelling differs from the field, but the value lands in
     * observacionesRepartidor, the same field that getCommentsTrafficDirector returns.
     */
    public void setCommentsTrafficDirector(String observacionsRepartidor) {
        this.observacionesRepartidor = observacionsRepartidor;
    }

    public String getDateDeliveryDealer() {
        return fechaEntregaRepartidor;
    }

    public void setDateDeliveryDealer(String fechaEntregaRepartidor) {
        this.fechaEntregaRepartidor = fechaEntregaRepartidor;
    }

    public RestaurantNode getRestaurant() {
        return restaurante;
    }

    public void setRestaurant(RestaurantNode restaurante) {
        this.restaurante = restaurante;
    }

    public UserNode getUser() {
        return user;
    }

    public void setUser(UserNode user) {
        this.user = user;
    }

    /**
     * Returns the stored Vector itself, so a caller that adds or removes entries changes this
     * order's list.
     */
    public Vector<String> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's Vector reference rather than a copy; later changes the caller makes show
     * up here.
     */
    public void setProducts(Vector<String> products) {
        this.products = products;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public Double getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(Double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Double getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(Double serviceTax) {
        this.serviceTax = serviceTax;
    }

    public Double getContainerCharge() {
        return containerCharge;
    }

    public void setContainerCharge(Double containerCharge) {
        this.containerCharge = containerCharge;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Vector<ProductItemNode> getProductItems() {
        return productItems;
    }

    /**
     * As with products, the given Vector is stored by reference.
     */
    public void setProductItems(Vector<ProductItemNode> productItems) {
        this.productItems = productItems;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
