/*
 * Holds one stored message: a nullable Long id plus date and message text, both kept as plain
 * strings; MessageStore inserts, lists, counts and deletes these rows.
 */
package com.baidu.tv.data.db.generator;

public class Message2 {

	private Long id;
    private String date;
    private String message;

    public Message2() {
    }

    public Message2(Long id) {
        this.id = id;
    }

    public Message2(Long id, String date, String message) {
        this.id = id;
        this.date = date;
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
