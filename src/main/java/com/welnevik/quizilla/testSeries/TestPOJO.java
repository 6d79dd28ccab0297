package com.welnevik.quizilla.testSeries;

/**
 * One test series from the server: its "tid" and "testname".
 */
public class TestPOJO {

    String id,testName;

    public TestPOJO(String id, String testName) {
        this.id=id;
        this.testName=testName;
    }

    public String getId() {
        return id;
    }

    public String getTestName() {
        return testName;
    }
}
