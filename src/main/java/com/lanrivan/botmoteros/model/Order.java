package com.lanrivan.botmoteros.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanrivan.botmoteros.util.TextFormatterDate;

import java.util.Vector;

/**
 * An order's details, money amounts and some view state. Amounts are boxed Doubles and stay null
 * until set.
 */
public class Order  {
	//0: Assigned but not accepted (still can reject order)
	//1: Order read (order read, still can reject order)
	//2: Order accepted (not yet collected)
	//3: At restaurant (when collecting)
	//4: When collected
	//5: At home
	//6: When delivered
	//10: Canceled
	public static final int ASSIGNED_NOT_ACCEPTED = 0;
	public static final int READ = 1;
	public static final int ACCEPTED = 2;
	public static final int AT_RESTAURANT = 3;
	public static final int COLLECTED = 4;
	public static final int AT_HOME = 5;
	public static final int DELIVERED = 6;
	/**
	 * Canceled is 10, not 7, so a check like state <= DELIVERED leaves canceled orders out.
	 */
	public static final int CANCELED = 10;
		 
	private String totalToShowHeader;
	private String signCollection;
	private String signDelivery;
	 
	private static LayoutInflater inflater;
	private static Activity mActivity;
	 
	/**
	 * Strong reference, so an order held anywhere keeps its view reachable.
	 */
	private View currentView;
	 
	private String idOrder;
	 
	private Vector<Product> products;
	
	private String nameRestaurant;
	private String nameCustomer;

	private String phoneNumberRestaurant;
	private String phoneNumberCustomer;

	/**
	 * totalPrice is numeric, while totalPriceToShowCustomer and totalToShowHeader are separate
	 * preformatted Strings; setting one never updates the others.
	 */
	private Double totalPrice;
	private String totalPriceToShowCustomer;

	/**
	 * Boxed coordinates; either may be null when no location was set.
	 */
	private Double restaurantLatitude;
	private Double restaurantLongitude;

	private String addressRestaurant;
	private String addressCustomer;

	/**
	 * Raw date string; setProvidedDateDelivery also fills hourMinutesProvidedDelivery from it.
	 */
	private String providedDateDelivery;
	private String timeDelivery;
	private String hourMinutesProvidedDelivery;
	/**
	 * setDateDeliveryDealer fills hourMinutesDeliveryDealer from this; calling
	 * setHourMinutesDeliveryDealer directly can leave the two out of step.
	 */
	private String dateDeliveryDealer;
	private String hourMinutesDeliveryDealer;
	
	private String updateDateState;
	private String commentsCustomer;
	private String commentsTrafficDirector;


	/**
	 * setOrderState keeps this and orderStateString in step.
	 */
	private Integer orderState;
	private String orderStateString;
	/**
	 * Written only by setTotalMostrar; null before that call.
	 */
	private String showTotal;
	
	private String discountCode;
	private String voucherCode;
	private Double discountAmount;
	private Double voucherAmount;
	private Double deliveryFee;
	private Double serviceFee;
	private Double serviceTax;
	private Double containerCharge;
	private Double subtotal;
	/**
	 * Separate from discountAmount; setTotalMostrar takes its discount as an argument rather than
	 * reading either field.
	 */
	private Double descuentoCantidad;
	private Double change;
	private Double amountOwedToVendor;

	private String typePayment;

	private Vector<ProductItemNode> productItems;

	public Vector<Product> getProducts() {
		// Returns the stored Vector itself; edits through it change this order.
		return products;
	}

	public void setProducts(Vector<Product> products) {
		this.products = products;
	}

	/**
	 * @return the idOrder
	 */
	public String getIdOrder() {
		return idOrder;
	}

	/**
	 * @param idOrder the idOrder to set
	 */
	public void setIdOrder(String idOrder) {
		this.idOrder = idOrder;
	}

	/**
	 * @return the nameRestaurant
	 */
	public String getNameRestaurant() {
		return nameRestaurant;
	}

	/**
	 * @param nameRestaurant the nameRestaurant to set
	 */
	public void setNameRestaurant(String nameRestaurant) {
		this.nameRestaurant = nameRestaurant;
	}

	/**
	 * @return the nameCustomer
	 */
	public String getNameCustomer() {
		return nameCustomer;
	}

	/**
	 * @param nameCustomer the nameCustomer to set
	 */
	public void setNameCustomer(String nameCustomer) {
		this.nameCustomer = nameCustomer;
	}

	/**
	 * @return the phoneNumberRestaurant
	 */
	public String getPhoneNumberRestaurant() {
		return phoneNumberRestaurant;
	}

	/**
	 * @param phoneNumberRestaurant the phoneNumberRestaurant to set
	 */
	public void setPhoneNumberRestaurant(String phoneNumberRestaurant) {
		this.phoneNumberRestaurant = phoneNumberRestaurant;
	}

	/**
	 * @return the phoneNumberCustomer
	 */
	public String getPhoneNumberCustomer() {
		return phoneNumberCustomer;
	}

	/**
	 * @param phoneNumberCustomer the phoneNumberCustomer to set
	 */
	public void setPhoneNumberCustomer(String phoneNumberCustomer) {
		this.phoneNumberCustomer = phoneNumberCustomer;
	}

	/**
	 * @return the totalToShowHeader
	 */
	public String getTotalToShowHeader() {
		return totalToShowHeader;
	}

	/**
	 * @param totalToShowHeader the totalToShowHeader to set
	 */
	public void setTotalToShowHeader(String totalToShowHeader) {
		this.totalToShowHeader = totalToShowHeader;
	}



	/**
	 * @return the orderState
	 */
	public Integer getOrderState() { return orderState; }

	/**
	 * @param estadoPedido the order state
	 */
	public void setOrderState(Integer estadoPedido) {
		// Assigned before the string is derived; a null argument throws NullPointerException on
		// unboxing after orderState is already null.
		orderState = estadoPedido;
		// Decimal text of the state, e.g. CANCELED gives "10".
		orderStateString = Integer.toString(estadoPedido);
	}

	public String getOrderStateString() {
		return orderStateString;
	}

	public void setOrderStateString(String orderStateString) {
		this.orderStateString = orderStateString;
	}

	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}

	/**
	 * @return the signCollection
	 */
	public String getSignCollection() {
		return signCollection;
	}

	/**
	 * @param signCollection the signCollection to set
	 */
	public void setSignCollection(String signCollection) {
		this.signCollection = signCollection;
	}


	public String getSignDelivery() {
		return signDelivery;
	}

	public void setSignDelivery(String signDelivery) {
		this.signDelivery = signDelivery;
	}


	/**
	 * @return the typePayment
	 */
	public String getTypePayment() {
		return typePayment;
	}

	/**
	 * @param typePayment the typePayment to set
	 */
	public void setTypePayment(String typePayment) {
		this.typePayment = typePayment;
	}

	/**
	 * @return the change
	 */
	public Double getChange() {
		return change;
	}

	/**
	 * @param change the change to set
	 */
	public void setChange(Double change) {
		this.change = change;
	}

	/**
	 * @return the amountOwedToVendor
	 */
	public Double getAmountOwedToVendor() {
		return amountOwedToVendor;
	}

	/**
	 * @param amountOwedToVendor the amountOwedToVendor to set
	 */
	public void setAmountOwedToVendor(Double amountOwedToVendor) {
		this.amountOwedToVendor = amountOwedToVendor;
	}

	/**
	 * @return the totalPrice
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice the totalPrice to set
	 */
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return the totalPriceToShowCustomer
	 */
	public String getTotalPriceToShowCustomer() {
		return totalPriceToShowCustomer;
	}

	/**
	 * @param totalPriceToShowCustomer the totalPriceToShowCustomer to set
	 */
	public void setTotalPriceToShowCustomer(String totalPriceToShowCustomer) {
		this.totalPriceToShowCustomer = totalPriceToShowCustomer;
	}

	/**
	 * @return the restaurantLatitude
	 */
	public Double getRestaurantLatitude() {
		return restaurantLatitude;
	}

	/**
	 * @param restaurantLatitude the restaurantLatitude to set
	 */
	public void setRestaurantLatitude(Double restaurantLatitude) {
		this.restaurantLatitude = restaurantLatitude;
	}

	/**
	 * @return the restaurantLongitude
	 */
	public Double getRestaurantLongitude() {
		return restaurantLongitude;
	}

	/**
	 * @param restaurantLongitude the restaurantLongitude to set
	 */
	public void setRestaurantLongitude(Double restaurantLongitude) {
		this.restaurantLongitude = restaurantLongitude;
	}

	/**
	 * @return the addressRestaurant
	 */
	public String getAddressRestaurant() {
		return addressRestaurant;
	}

	/**
	 * @param addressRestaurant the addressRestaurant to set
	 */
	public void setAddressRestaurant(String addressRestaurant) {
		this.addressRestaurant = addressRestaurant;
	}

	/**
	 * @return the addressCustomer
	 */
	public String getAddressCustomer() {
		return addressCustomer;
	}

	/**
	 * @param addressCustomer the addressCustomer to set
	 */
	public void setAddressCustomer(String addressCustomer) {
		this.addressCustomer = addressCustomer;
	}

	/**
	 * @return the dateDeliveryDealer
	 */
	public String getDateDeliveryDealer() {
		return dateDeliveryDealer;
	}

	/**
	 * @param dateDeliveryDealer the dateDeliveryDealer to set
	 */
	public void setDateDeliveryDealer(String dateDeliveryDealer,Context context) {
		// The hour-minute text is computed first; if the formatter throws, neither field changes.
		setHourMinutesDeliveryDealer(TextFormatterDate.getHourMinutesDates(dateDeliveryDealer,context));
		this.dateDeliveryDealer = dateDeliveryDealer;
	}

	/**
	 * @return the providedDateDelivery
	 */
	public String getProvidedDateDelivery() {
		return providedDateDelivery;
	}

	/**
	 * @param providedDateDelivery the providedDateDelivery to set
	 */
	public void setProvidedDateDelivery(String providedDateDelivery,
										Context context) {
		// Same order as for the dealer date: derive the hour-minute text, then store the raw date.
		setHourMinutesProvidedDelivery(TextFormatterDate
				.getHourMinutesDates(providedDateDelivery,context));
		this.providedDateDelivery = providedDateDelivery;
	}

	/**
	 * @return the timeDelivery
	 */
	public String getTimeDelivery() {
		return timeDelivery;
	}

	/**
	 * @param timeDelivery the timeDelivery to set
	 */
	public void setTimeDelivery(String timeDelivery) {
		this.timeDelivery = timeDelivery;
	}

	/**
	 * @return the hourMinutesDeliveryDealer
	 */
	public String getHourMinutesDeliveryDealer() {
		return hourMinutesDeliveryDealer;
	}

	/**
	 * @param hourMinutesDeliveryDealer the hourMinutesDeliveryDealer to set
	 */
	public void setHourMinutesDeliveryDealer(String hourMinutesDeliveryDealer) {
		this.hourMinutesDeliveryDealer = hourMinutesDeliveryDealer;
	}

	/**
	 * @return the hourMinutesProvidedDelivery
	 */
	public String getHourMinutesProvidedDelivery() {
		return hourMinutesProvidedDelivery;
	}

	/**
	 * @param hourMinutesProvidedDelivery the hourMinutesProvidedDelivery to set
	 */
	public void setHourMinutesProvidedDelivery(
			String hourMinutesProvidedDelivery) {
		this.hourMinutesProvidedDelivery = hourMinutesProvidedDelivery;
	}

	/**
	 * @return the updateDateState
	 */
	public String getUpdateDateState() {
		return updateDateState;
	}

	/**
	 * @param updateDateState the updateDateState to set
	 */
	public void setUpdateDateState(String updateDateState) {
		this.updateDateState = updateDateState;
	}

	/**
	 * @return the commentsCustomer
	 */
	public String getCommentsCustomer() {
		return commentsCustomer;
	}

	/**
	 * @param commentsCustomer the commentsCustomer to set
	 */
	public void setCommentsCustomer(String commentsCustomer) {
		this.commentsCustomer = commentsCustomer;
	}

	/**
	 * @return the commentsTrafficDirector
	 */
	public String getCommentsTrafficDirector() {
		return commentsTrafficDirector;
	}

	/**
	 * @param commentsTrafficDirector the commentsTrafficDirector to set
	 */
	public void setCommentsTrafficDirector(String commentsTrafficDirector) {
		this.commentsTrafficDirector = commentsTrafficDirector;
	}
	public String getShowTotal() {
		return showTotal;
	}

	/**
	 * Stores total minus discount as display text. Both arguments must be non-null, since unboxing
	 * a null throws NullPointerException.
	 */
	public void setTotalMostrar(Double total, Double descuentoCantidad) {
		// Double arithmetic, so the difference can carry binary error, e.g. 0.3 - 0.1 gives
		// 0.19999999999999998, which later shows as "0.20".
		Double totalMostarDouble = total - descuentoCantidad;

		// Checks the double's text: ".0" present but none of ".01" to ".09" counts as whole. So
		// 15.0 shows "15", while 15.05 and 15.5 fall through to two decimals.
		if(String.valueOf(totalMostarDouble).contains(".0") && ! String.valueOf(totalMostarDouble).contains(".01") && ! String.valueOf(totalMostarDouble).contains(".02") && ! String.valueOf(totalMostarDouble).contains(".03") &&
				! String.valueOf(totalMostarDouble).contains(".04") && ! String.valueOf(totalMostarDouble).contains(".05") && ! String.valueOf(totalMostarDouble).contains(".06")
				&& ! String.valueOf(totalMostarDouble).contains(".07") && ! String.valueOf(totalMostarDouble).contains(".08") && ! String.valueOf(totalMostarDouble).contains(".09"))
		{
			// Rounds to a whole number; the text comes from String.valueOf, so e.g. 1.0E7 also
			// matches and prints "10000000".
			showTotal = String.format("%.0f", totalMostarDouble);
		}else{
			// Two decimals with half-up rounding, e.g. 15.5 gives "15.50". Both formats use the
			// default locale, so the separator may be a comma.
			showTotal = String.format("%.2f", totalMostarDouble);
		}
	}

	/**
	 * @return the discountCode
	 */
	public String getDiscountCode() {
		return discountCode;
	}

	/**
	 * @param discountCode the discountCode to set
	 */

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	/**
	 * @return the voucherCode
	 */
	public String getVoucherCode() {
		return voucherCode;
	}

	/**
	 * @param voucherCode the voucherCode to set
	 */

	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}

	/**
	 * @return the voucherAmount
	 */
	public Double getVoucherAmount() {
		return voucherAmount;
	}

	/**
	 * @param voucherAmount the voucherAmount to set
	 */

	public void setVoucherAmount(Double voucherAmount) {
		this.voucherAmount = voucherAmount;
	}

	/**
	 * @return the deliveryFee
	 */
	public Double getDeliveryFee() {
		return deliveryFee;
	}

	/**
	 * @param deliveryFee the deliveryFee to set
	 */
	public void setDeliveryFee(Double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	/**
	 * @return the serviceFee
	 */
	public Double getServiceFee() {
		return serviceFee;
	}

	/**
	 * @param serviceFee the serviceFee to set
	 */
	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	/**
	 * @return the serviceTax
	 */
	public Double getServiceTax() {
		return serviceTax;
	}

	/**
	 * @param serviceTax the serviceTax to set
	 */
	public void setServiceTax(Double serviceTax) {
		this.serviceTax = serviceTax;
	}


	/**
	 * @return the containerCharge
	 */
	public Double getContainerCharge() {
		return containerCharge;
	}

	/**
	 * @param containerCharge the containerCharge to set
	 */
	public void setContainerCharge(Double containerCharge) {
		this.containerCharge = containerCharge;
	}


	/**
	 * @return the subtotal
	 */
	public Double getSubtotal() {
		return subtotal;
	}

	/**
	 * @param subtotal the subtotal to set
	 */
	public void setSubtotal(Double subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * @return the descuentoCantidad
	 */
	public Double getDescuentoCantidad() {
		return descuentoCantidad;
	}

	/**
	 * @param descuentoCantidad the descuentoCantidad to set
	 */
	public void setDescuentoCantidad(Double descuentoCantidad) {
		this.descuentoCantidad = descuentoCantidad;
	}

	public Vector<ProductItemNode> getProductItems() {
		return productItems;
	}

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
