package com.norlemex.iswm.officialapp.models.lanemonitoringreportdata;

/**
 * One lane; lane_coverage is null until a vehicle has reached it.
 */
public class LanesBean {
    private LaneCoverageBean lane_coverage;

    public LaneCoverageBean getLane_coverage() {
        return lane_coverage;
    }

    public static class LaneCoverageBean {
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
