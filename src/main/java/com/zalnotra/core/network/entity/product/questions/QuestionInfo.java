/*
 * Gson-mapped page of product questions that keeps the reported total_count beside the returned
 * questions list; the code reads the two separately and never compares them.
 */
package com.zalnotra.core.network.entity.product.questions;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionInfo implements Serializable {

    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("questions")
    private List<Question> questions = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    @NonNull
    public List<Question> getQuestions() {
        return questions;
    }
}
