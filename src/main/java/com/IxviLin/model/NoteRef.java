/*
 * Serializable pair of an entry id and a path, set only through setters.
 */
package com.IxviLin.model;

import java.io.Serializable;

public class NoteRef implements Serializable {

	private int id = 0;
	private String path = null;

	public void setPath(String path) {
		this.path = path;
	}

	public void setId(int id) {
		this.id = id;
	}

}
