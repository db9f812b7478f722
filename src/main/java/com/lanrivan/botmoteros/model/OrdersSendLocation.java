/*
 * Records the state of one order for sending: its id, status text and status update time as
 * strings, three int counters and two boolean flags, all through plain accessors with no logic.
 */
package com.lanrivan.botmoteros.model;

public class OrdersSendLocation {
    /**
     * The fields have package access, so other classes in this package can read and write them
     * directly and bypass the setters.
     */
    String idOrder;
    String orderStatus;
    String dateUpdateState;
    /**
     * The int fields default to 0 and the booleans to false, so a new instance reports false from
     * isHasPendingStatesToSend until a setter changes it.
     */
    int position;
    int numberOrder;
    int positionState;
    boolean hasPendingStatesToSend;
    boolean upDateScheduleServiceCall;


    public String getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDateUpdateState() {
        return dateUpdateState;
    }

    public void setDateUpdateState(String dateUpdateState) {
        this.dateUpdateState = dateUpdateState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumberOrder() {
        return numberOrder;
    }

    public void setNumberOrder(int numberOrder) {
        this.numberOrder = numberOrder;
    }

    public int getPositionState() {
        return positionState;
    }

    public void setPositionState(int positionState) {
        this.positionState = positionState;
    }

    public boolean isHasPendingStatesToSend() {
        return hasPendingStatesToSend;
    }

    public void setHasPendingStatesToSend(boolean hasPendingStatesToSend) {
        this.hasPendingStatesToSend = hasPendingStatesToSend;
    }

    public boolean isUpDateScheduleServiceCall() {
        return upDateScheduleServiceCall;
    }

    public void setUpDateScheduleServiceCall(boolean upDateScheduleServiceCall) {
        this.upDateScheduleServiceCall = upDateScheduleServiceCall;
    }
}
