/*
 * Plain holder: reportId is the numeric key of the tile and reportName is its label. The int id
 * defaults to 0 when it is never set.
 */
package com.norlemex.iswm.officialapp.models;

/**
 * A report tile: its id and its shown name.
 */
public class ReportModel {

    private int reportId;
    private String reportName;

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
