/*
 * Hands out one ServicesController, created when the class loads, so every caller shares the same
 * service object.
 */
package com.lanrivan.botmoteros.datacontroller;

import com.lanrivan.botmoteros.dataservice.ServicesController;

public class ControllerResolver {
	private static final ServicesController SERVICES_CONTROLLER = new ServicesController();

	public static ServicesController getServicesRequest() {
		return SERVICES_CONTROLLER;
	}
}
