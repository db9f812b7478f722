/*
 * Read-only serializable record of one product choice: a name and a template name.
 */
package com.lanrivan.botmoteros.model;

import java.io.Serializable;

public class ChoiceNode implements Serializable {

	private String name;
	private String templateName;

	public String getName() {
		return name;
	}

	public String getTemplateName() {
		return templateName;
	}
}
