/*
 * Serializable bundle of a user's sport totals, with every value as a string. The fixed
 * serialVersionUID keeps stored instances readable after compatible edits to the class.
 */
package com.quatelix.ihealth.model.rs;

import java.io.Serializable;

public class SportResponeData implements Serializable{
	private  static final long serialVersionUID = 5425906120734656368L;
	public String userid;
	public String steps_all;
	public String score;
	public String per;
	public String energy_all;
	public String dis_all;
	public String time_all;
}
