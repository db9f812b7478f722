/*
 * Names screens and dialogs as string values; the fields are public static but not final, so any
 * code can reassign them, and every comparison sees whatever value they hold at that moment.
 */
package com.lanrivan.botmoteros.model;

public class ViewType {

    public static String login = "login",
            register = "register",
            registerConfirmation = "registerConfirmation",
            orders = "orders",
            ordersWelcome = "ordersWelcome",
            general = "general",
            menu = "menu",
            signature = "signature",
            history = "history",
            schedule = "schedule",
            alert = "alert",
            error = "error",
            termsConditions = "termsConditions",
            clockIn = "clockIn";
}
