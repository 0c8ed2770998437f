/*
 * Gson-mapped model of one product question with its text, author, posting time string, highlight
 * flag and answers. The answer count, read through the private size helper, drives both hasAnswers
 * and hasMultipleAnswers.
 */
package com.zalnotra.core.network.entity.product.questions;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("text")
    private String text;
    @SerializedName("author")
    private String author;
    @SerializedName("posted")
    private String posted;
    @SerializedName("highlighted")
    private boolean highlighted;
    @SerializedName("answers")
    private List<Answer> answers = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getPosted() {
        return posted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @NonNull
    public List<Answer> getAnswers() {
        return answers;
    }

    public boolean hasAnswers() {
        return getAnswersCount() > 0;
    }

    /**
     * True only from two answers up: with one answer, hasAnswers is true but this is false.
     */
    public boolean hasMultipleAnswers() {
        return getAnswersCount() > 1;
    }

    private int getAnswersCount() {
        return answers.size();
    }
}
