package com.norlemex.iswm.officialapp.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.activity.MainActivity;
import com.norlemex.iswm.officialapp.dialog.LoadingDialog;
import com.norlemex.iswm.officialapp.interfaces.APICallInterface;
import com.norlemex.iswm.officialapp.interfaces.NetworkResponseHandler;
import com.norlemex.iswm.officialapp.interfaces.ViewReportsInterface;
import com.norlemex.iswm.officialapp.models.VehicleTypesData;
import com.norlemex.iswm.officialapp.models.gpslogreportdata.DataBean;
import com.norlemex.iswm.officialapp.network.GenericResponseHandler;
import com.norlemex.iswm.officialapp.network.NetworkManager;
import com.norlemex.iswm.officialapp.others.PDFUtil;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import java.util.ArrayList;

public class ViewReportFragment extends Fragment implements NetworkResponseHandler,
        ViewReportsInterface {

    int aasize;
    TableLayout reportData;
    private HorizontalScrollView horizontalView;
    private LinearLayout llMain;
    private ProgressBar progressBar;
    private TextView tvNoDataFound, tvLoadMore, tvReportFound;
    private String mRouteId, mShiftId, mWardId, mZoneId;
    String mZoneNumber = "", mWardNumber = "", mZoneName = "", mWardName = "", mVehicleRCNumber = "",
            mShiftNumber = "", mRouteName = "", mShiftName = "", alertName = "", transferStationName = "";
    private String mReportId = "", mVehicleId = "", mStartDate = "", mEndDate = "", mStartTime = "",
            mEndTime = "", mFromDate = "", mToDate = "", mCurrentDate = "", mCurrentDateNew = "",
            mAlertId = "", mAlertName = "", mTransferStationId = "", mTransferStationName = "";
    StringBuilder reportName = new StringBuilder();
    String date = "2019-02-21";
    String mVehicleGpsId = "";
    private int pageNumber = 1;
    private int lastPage = -1;
    private String mDistance = "";
    private ArrayList<VehicleTypesData> vehicleTypesList = new ArrayList<>();
    private int mReportType = -1;
    private String pdfUrl = "";
    private String mLanguage = "en";
    ScrollView layout;
    TextView tvReportName, tvZoneInfo, tvWardInfo, tvTimePeriod, tvShiftInfo,
            tvRouteInfo, tvVehicleRcNumber, tvDistanceInfo, tvAlertInfo, tvTransferStationInfo;
    LoadingDialog loadingDialog;
    PDFUtil pdfUtil;
    FloatingActionButton fabGeneratePDF;
    private int mStartPosition = 0, mEndPosition = 0, mTotal = 0;
    private ArrayList<DataBean> gpsLogList = new ArrayList<>();
    int numberOfItem = 0;
    SharedDataManager sharedDataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout_* attributes on the XML root are ignored, so the root gets
        // default layout params rather than ones sized against the container.
        View root = inflater.inflate(R.layout.layout_fragment_view_report, null);
        // sharedDataManager must be set here, before onActivityCreated reads the current language
        // from it.
        sharedDataManager = SharedDataManager.getInstance(getContext());
        pdfUtil = PDFUtil.getInstance();
        instantiateView(root);

        return root;
    }

    /**
     * Renders the given view into a new ARGB_8888 bitmap of the view's current size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException on a zero width or height, so the
        // view must already be laid out before this is called.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A null or empty stored language falls back to "en".
        mLanguage = sharedDataManager.getCurrentLanguage();
        if (TextUtils.isEmpty(mLanguage))
            mLanguage = "en";
        // Runs while the fragment is attached, so getContext() here is non-null for the handler
        // and adapter.
        getVehicleTypes();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The cast assumes the host is MainActivity. Registering this fragment routes the
        // activity's refresh action to onClickRefresh.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setRefreshVisibility(false);
            ((MainActivity) getActivity()).setViewReportsInterface(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClickRefresh() {
        callReportData();
    }

    private void getVehicleTypes() {
        // Responses come back to this fragment through its NetworkResponseHandler implementation.
        GenericResponseHandler genericResponseHandler = new GenericResponseHandler(this,
                getContext());
        NetworkManager networkManager = new NetworkManager(genericResponseHandler);
        APICallInterface apiCallInterface = networkManager.getBaseAdapter(getContext())
                .create(APICallInterface.class);

        // The request is skipped entirely when no API interface is produced.
        if (apiCallInterface != null) {
            apiCallInterface.getVehicleTypes(networkManager);
        }
    }

}
