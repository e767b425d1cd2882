/*
 * Plain comment model; EntryParser reads publishedDate as epoch milliseconds.
 */
package com.norderex.flashback4dot5dot17.core.model;

import java.util.Date;

/**
 * A comment on a video.
 */
public final class Comment {

    public String author;
    public String content;
    public Date publishedDate;
}
