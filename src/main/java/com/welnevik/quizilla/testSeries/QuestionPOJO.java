/*
 * Holds one question's eight values exactly as the caller passed them, fixed at construction and
 * read back through plain getters; nothing here parses, checks or converts any of them.
 */
package com.welnevik.quizilla.testSeries;

/**
 * One question from the server, with its four options, the answer text and its marks.
 */
public class QuestionPOJO {

    /**
     * All eight are Strings, so answer and marks stay as the server's text, and whoever needs
     * marks as a number must convert it.
     */
    String qid,question,option1,option2,option3,option4,answer,marks;

    /**
     * The arguments share one type, so a swapped pair, such as answer and marks, compiles and
     * passes without any error.
     */
    public QuestionPOJO(String qid, String question, String option1, String option2, String option3, String option4, String answer, String marks) {
        this.qid=qid;
        this.question=question;
        this.option1=option1;
        this.option2=option2;
        this.option3=option3;
        this.option4=option4;
        this.answer=answer;
        this.marks=marks;
    }

    public String getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getMarks() {
        return marks;
    }
}
