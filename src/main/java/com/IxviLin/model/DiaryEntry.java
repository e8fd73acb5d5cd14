/*
 * Serializable holder for one diary row, with one field per Diary column. Until set, id is 0 and
 * every string is null, which is also what DiaryDao.getNote returns when no row matches. images
 * holds all of an entry's image paths in one string, which DiaryDao splits on spaces when it
 * purges a trashed entry.
 */
package com.IxviLin.model;

import java.io.Serializable;

public class DiaryEntry implements Serializable {

	private String date = null, description = null, tag = null, music = null,
			title = null;
	private int id = 0;
	private String time = null;
	private String images = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

}
