/*
 * Holds one subtitle line: its text plus start and end times as boxed integers; SubtitleStore
 * treats a line as showing while start ≤ time < end and shifts both values together when
 * resyncing.
 */
package com.baidu.tv.data.db.generator;

public class Subtitle {
	
	private Long id;
	
	private String content;
	
	/**
	 * A null start or end makes SubtitleStore.resync throw when it unboxes the value.
	 */
	private Integer start;
	
	private Integer end;

    public Subtitle(){}

    public Subtitle(Long id){
        this.id = id;
    }
    
    public Subtitle(Long id, String content, Integer start, Integer end){
        this.id = id;
        this.content = content;
        this.start = start;
        this.end = end;
    }

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getEnd() {
		return end;
	}

	public void setEnd(Integer end) {
		this.end = end;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

}
