/*
 * Plain holder of one score-history row. All five values are kept as strings and none is checked
 * or converted, so a caller must parse scorein or scoreout itself before doing any arithmetic.
 */
package com.example.administrator.shh.shh.mine.bean;

/**
 * One row of the score history: description, icon path, points in/out and display time.
 */
public class ScoreBean {
    private String scoretype;
    private String filename;
    private String scorein;
    private String scoreout;
    /**
     * Kept exactly as received; no date parsing or formatting happens here.
     */
    private String createtime;

    public String getScoretype() {
        return scoretype;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getScorein() {
        return scorein;
    }

    public void setScorein(String scorein) {
        this.scorein = scorein;
    }

    public String getScoreout() {
        return scoreout;
    }

    public void setScoreout(String scoreout) {
        this.scoreout = scoreout;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
