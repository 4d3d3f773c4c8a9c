/*
 * Reads the collection point coverage report for the playback map: a success flag and a list of
 * entries whose fields all come from the shared coverage report bean.
 */
package com.norlemex.iswm.officialapp.models.playback;

import com.google.gson.annotations.SerializedName;
import com.norlemex.iswm.officialapp.models.collection_point_and_liter_bin.CollectionPointAndLiterBinCoverageReportResponse;

import java.util.List;

/**
 * collection_point_coverage_report as the playback map reads it.
 */
public class GetCollectionPointCoverageResponse {
    /**
     * No annotation, so Gson reads the key success; a missing key leaves false.
     */
    private boolean success;
    @SerializedName("data")
    private List<Data> dataList;

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getDataList() {
        return dataList;
    }

    /**
     * Declares no fields, so each entry carries exactly what the parent bean declares; Gson fills
     * inherited fields too.
     */
    public static class Data extends CollectionPointAndLiterBinCoverageReportResponse.DataBean {
    }
}
