package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.ProbesNumberEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.AIS;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.TrackEvent;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.search.SearchActivity;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.StringUtils;
import cn.brinolix.utils.VibratorUtil;
import cn.brinolix.utils.gpsutils.GpsUtils;
import cn.brinolix.view.BottomView;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.szhdapplibrary.gesture.ZoomType;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.Axis;
import com.szhdapplibrary.model.AxisValue;
import com.szhdapplibrary.model.LineChartData;
import com.szhdapplibrary.model.NewLine;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.model.ValueShape;
import com.szhdapplibrary.model.Viewport;
import com.szhdapplibrary.view.LineChartView;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements View.OnClickListener {
    TextView channel_conditioning_num_text;
    /**
     * 地图控件
     */
    MapView mapView;
    /**
     * 删除轨迹
     */
    ImageView iv_delete_track;
    /**
     * 定位控制
     */
    ImageView iv_location;
    /**
     * 地图切换
     */
    ImageView iv_switcher;

    /**
     * 弹出窗口图层切换
     */
    RelativeLayout popSwitcher;
    View popbg;

    /**
     * 轨迹显示标识
     */
    public static boolean track = false;
    /**
     * 底部面板
     */
    LinearLayout bottomRoot;
    public Handler handler;
    /**
     * 轨迹图层
     */
    AISTrackLayer trackLayer;
    /**
     * AIS图层
     */
    AISBoatGraphicLayer boatLayer;
    /**
     * 航行通告图层
     */
    NavigationLayer navigationLayer;
    /**
     * 码头图层
     */
    PiergationLayer pierlayout;
    /**
     * 我的位置图层
     */
    GraphicsLayer myLocationLayer;
    GraphicsLayer myLocationzlhxLayer;

    /**
     * 水情图层
     */
    StationLayer sLayer;
    XnNavigationLayer xnhbLayer;
    SwitcherView qb_witcherhb;
    Animation animation;
    public int currentStatus = -1;
    boolean exitapp = true;
    public boolean show = false;

    AIS ais;

    Toast zltoast;

    int pbzlColor;
    float pbzlWidth;

    /**
     * 系统指引--无GPS-绘制定位点与航线方向
     */

    private GraphicsLayer drawStartPointGuideLayer = null;// 用于绘制定位点
    private GraphicsLayer drawLinePointGuideLayer = null;// 用于绘制连接定位点
    private GraphicsLayer drawEndPointGuideLayer = null;// 用于绘制航向位置
    private GraphicsLayer drawZyhxGuideLayer = null;// 用于绘制航向位置


    /**
     * 系统指引走航道标识
     */
    public int BwzyCount = -1;

    float precision = 0;//精度
    private LocationManager mLocationManager;

    private double startlat, startlon;

    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex,
                                    PointValue value) {
            showToast("水深值:" + cs_list.get(pointIndex));
        }

        @Override
        public void onValueDeselected() {

        }
    }

    private List<AxisValue> mAxisXValues = new ArrayList<>();

    private List<String> cs_list = new ArrayList<>();

    //点
    public List<PointValue> getAxisPoints() {//初始化真实数据
        List<PointValue> points = new ArrayList<>();
        int j = 0;
        for (String js : cs_list) {
            String ms = js.replaceAll("\r|\n| ", "");
            if (!"".equals(ms) && !" ".equals(ms)) {
                PointValue value = new PointValue(j, -Float.valueOf(ms), Color.RED);
                points.add(value);
            }
            j++;
        }
        return points;
    }

    /**
     * 图表
     */
    public void DrawChart(LineChartView line_chart, List<PointValue> points, List<AxisValue> mAxisXValues) {
        List<NewLine> linesList = new ArrayList<>();
        NewLine line = new NewLine(points);//连线点
        line.setColor(Color.WHITE).setPointRadius(3);//连线颜色-折点大小
        line.setShape(ValueShape.CIRCLE);//折线点样式--圆形
        line.setHasLabels(false);
        line.setCubic(false);
        linesList.add(line);
        LineChartData lineChartData = initDatas(linesList);
        //设置其它数据
        lineChartData.setValueLabelBackgroundEnabled(false);
        lineChartData.setValueLabelsTextColor(Color.parseColor("#4B5668"));

        Axis axisX = new Axis();  //X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.parseColor("#4B5668"));  //设置字体颜色
        axisX.setTextSize(9);//设置字体大小

        axisX.setMaxLabelChars(1); //标签最多字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        lineChartData.setAxisXBottom(axisX);
        axisX.setHasLines(true); //是否显示网格线


        Axis axisY = new Axis();
        axisY.setName("水深(米)");
        axisY.setTextSize(7);//设置字体大小
        axisY.setMaxLabelChars(2);
        axisY.setTextColor(Color.parseColor("#4B5668"));
        lineChartData.setAxisYLeft(axisY);
        //以上是设置坐标轴、网格线

        //允许交互
        line_chart.setInteractive(true);
        //设置为仅能水平缩放
        line_chart.setZoomType(ZoomType.HORIZONTAL);
        //设置缩放倍数
        line_chart.setMaxZoom((float) 3);
        //设置是否可以缩放
        line_chart.setZoomEnabled(true);

        line_chart.setLineChartData(lineChartData); //填充数据到line_char中
        Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.left = 0;  //一页显示5组数据，可以左右滑动
        v.right = 5;
        line_chart.setCurrentViewport(v);
        line_chart.setOnValueTouchListener(new ValueTouchListener());
    }

    /*
     * 初始化LineChartData
     *
     * @param lines 所有的Line类
     * @return LineChartData
     */
    public static LineChartData initDatas(List<NewLine> lines) {
        LineChartData data = new LineChartData(lines);
        return data;
    }

    private boolean isUserId() {

        return userid.equals("");
    }


    private String userid = "";

    private void showExitZlDialog() {
        //普通对话框
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(MapActivity.this);
        normalDialog.setCancelable(false);
        normalDialog.setMessage("确定要退出指引吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        zltoast.cancel();

                        pbzlColor = Color.rgb(255, 0, 0);
                        pbzlWidth = 1;
                        BaseApplication.isOpenleading = 0;
                        VibratorUtil.Vibrate(MapActivity.this);
                        Message message = new Message();
                        message.what = 3;
                        pbzlhandler.sendMessage(message);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    //接收探测数量信息
    public void onEvent(ProbesNumberEvent event) {
        try {
            if (event.count == null) {
                showToast("网络错误！！！");
            } else {
                if (StringUtils.isEqual("0", event.count)) {
                    channel_conditioning_num_text.setVisibility(View.GONE);
                } else {
                    channel_conditioning_num_text.setVisibility(View.VISIBLE);
                    channel_conditioning_num_text.setText(event.count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索
    public void search(View view) {
        if (!isUserId()) {
            if (BaseApplication.isOpenleading == 0) {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            } else {
                showToast(Constant.zyHint);
            }
        } else {
            showToast("您尚未登录,请及时登录");
        }

    }

    public void onEvent(TrackEvent event) {
    }

    public void zoomout(View view) {
        mapView.zoomout();
        if (mapView.isLoaded()) {
            EventBus.getDefault().post(new ZoomEvent());
            if (track == false) {
                if (trackLayer != null) {
                    closeTrack();
                }
            }
        }

    }

    public void zoomin(View view) {
        mapView.zoomin();
        if (mapView.isLoaded()) {
            EventBus.getDefault().post(new ZoomEvent());
            if (track == false) {
                if (trackLayer != null) {
                    closeTrack();
                }
            }
        }
    }

    public void locating(View view) {
        if (!BaseApplication.isGps) {
            GpsUtils.gpsListener(MapActivity.this, MapActivity.this, handler);
        } else {
            try {
                if (BaseApplication.isOpenleading == 0) {
                    zltoast.cancel();
                    if (!isUserId()) {
                        drawStartPointGuideLayer.removeAll();
                        drawLinePointGuideLayer.removeAll();
                        drawEndPointGuideLayer.removeAll();
                        drawZyhxGuideLayer.removeAll();
                        drawStartPointGuideLayer.setVisible(false);
                        drawLinePointGuideLayer.setVisible(false);
                        drawEndPointGuideLayer.setVisible(false);
                        drawZyhxGuideLayer.setVisible(false);
                    }
                    myLocationLayer.setVisible(true);
                    myLocationzlhxLayer.setVisible(true);
                    currentStatus = -1;
                    exitapp = true;
                    iv_location.setImageResource(R.anim.location_progress_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_location.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                    SharePrefrenceUtil.setLocationPaoBao(MapActivity.this, 0);
                    SharePrefrenceUtil.setSearchPaoBao(MapActivity.this, 0);
                    DW_SUCCESS = 0;
                    if (isVpnUsed()) {
                        myLocationInfo();
                    } else if (BaseApplication.gps_newLocation != null) {
                        updateLocation(BaseApplication.gps_newLocation);
                    } else {
                        mLocationManager = null;
                        myLocationInfo();
                    }
                } else {
                    mapView.zoomTo(BaseApplication.mapPoint, (float) (((double) mapView.getScale()) / 69999.0));
                    BwzyCount = -1;
                    getGpsLocation(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            processData(intent);
        }
    }

    private void processData(Intent intent) {
        if (intent.hasExtra("close")) {
            finish();
            System.exit(0);
        }

        Serializable serializable = intent.getSerializableExtra("obj");
        if (serializable != null) {
            EventBus.getDefault().post(new GraphicResetEvent(200, null));
            if (serializable instanceof WaterStation) {
                WaterStation ws = (WaterStation) serializable;
                double lat = ws.getWD();
                double lon = ws.getJD();
                final Object obj = ws;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            sLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof AIS_1) {
                if (!SharePrefrenceUtil.getMAPAIS(mContext)) {
                    boolean shown = SharePrefrenceUtil.getMAPAIS(mContext);
                    boatLayer.setVisible(shown);
                }
                AIS_1 ais = (AIS_1) serializable;
                double lat = ais.getLat();
                double lon = ais.getLon();
                final Object obj = ais;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            boatLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof Navigation) {
                if (!SharePrefrenceUtil.getNavigation(mContext)) {
                    boolean shown = SharePrefrenceUtil.getNavigation(mContext);
                    navigationLayer.setVisible(shown);
                    qb_witcherhb.naswitchshow();
                }
                Navigation nav = (Navigation) serializable;
                startlat = nav.getLat();
                startlon = nav.getLon();
                final Object obj = nav;
                final Point point = GeometryEngine.project(startlon, startlat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            navigationLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof Pier) {
                if (!SharePrefrenceUtil.getMAPPIER(mContext)) {
                    boolean shown = SharePrefrenceUtil.getMAPAIS(mContext);
                    pierlayout.setVisible(shown);
                }
                Pier pier = (Pier) serializable;
                double lat = pier.getLat();
                double lon = pier.getLon();
                final Object obj = pier;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            pierlayout.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;


            }
            //轨迹列表
            else if (serializable instanceof List) {
                @SuppressWarnings("unchecked")
                final List<AIS_1> list = (List<AIS_1>) serializable;
                if (trackLayer == null) {
                    trackLayer = new AISTrackLayer(mapView, this);
                    mapView.addLayer(trackLayer);
                } else {
                    trackLayer.removeAll();
                }
                openTrack();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        trackLayer.drawTrack(list);
                    }
                }, 1000);
                exitapp = false;
            } else if (serializable instanceof XnhbalarmEntity) {
                XnhbalarmEntity xnhb = (XnhbalarmEntity) serializable;
                double xnhblat = Double.parseDouble(xnhb.getWd84());
                double xnhblon = Double.parseDouble(xnhb.getJd84());
                final Object obj = xnhb;
                final Point xnhbpoint = GeometryEngine.project(xnhblon, xnhblat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xnhbpoint != null && !xnhbpoint.isEmpty()) {
                            mapView.zoomToScale(xnhbpoint, 69999);
                            xnhbLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            }
        }
        if (intent.hasExtra("VIEW")) {
            double maxX = intent.getDoubleExtra("maxX", 0);
            double maxY = intent.getDoubleExtra("maxY", 0);
            double minX = intent.getDoubleExtra("minX", 0);
            double minY = intent.getDoubleExtra("minY", 0);
            Envelope env = new Envelope(minX, minY, maxX, maxY);
            Envelope new_env = (Envelope) GeometryEngine.project(env, SpatialReference.create(intent.getIntExtra("wkid", 4326)), SpatialReference.create(Constant.wkid));
            mapView.setExtent(new_env);
            animationToScaleEnd();

        }
    }

    public void delete(View view) {
        closeTrack();
    }

    /**
     * 打开轨迹
     */
    public void openTrack() {
        iv_delete_track.setVisibility(View.VISIBLE);
        track = true;
    }


    /**
     * 关闭轨迹
     */
    public void closeTrack() {
        iv_delete_track.setVisibility(View.GONE);
        track = false;
        trackLayer.removeAll();
    }

    public void changeStatus(int preStatus, int newStatus) {
        switch (newStatus) {
            case -1:// 隐藏
                try {
                    if (precision <= 50) {
                        if (DW_SUCCESS == 1) {
                            iv_location.setImageResource(R.drawable.main_icon_location);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentStatus = -1;
                mapView.setRotationAngle(0);
                EventBus.getDefault().post(new GraphicResetEvent(200, null));
                break;
            case 0:// 定位
                iv_location.setImageResource(R.drawable.main_icon_location_focused);
                mapView.centerAt(BaseApplication.mapPoint, true);
                locationed(BaseApplication.currentLocation);
                closeAll();
                if (preStatus == -1) {
                    double preScale = mapView.getScale();
                    if (preScale > 69999) {
                        mapView.zoomTo(BaseApplication.mapPoint, (float) (((double) mapView.getScale()) / 69999.0));
                    }
                    animationToScaleEnd();
                }
                EventBus.getDefault().post(new GraphicResetEvent(200, null));
                break;
        }

    }

    public void animationToScaleEnd(final BaseGraphicLayer... params) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (params != null && params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i] != null) {
                            params[i].control();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ZoomEvent());
                }
            }
        }, 3000);
    }

    public void switcher(View view) {
        if (!isUserId()) {
            controlSwitcher(!popSwitcher.isShown());
        } else {
            showToast("您尚未登录,请及时登录");
        }
    }

    public void controlSwitcher(final boolean show) {
        if (show) {
            animation = AnimationUtils.loadAnimation(this, R.anim.layer_pop_in);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.layer_pop_out);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    popSwitcher.setVisibility(View.VISIBLE);
                } else {
                    popSwitcher.setVisibility(View.GONE);
                }
            }
        });
        popSwitcher.startAnimation(animation);
        if (show) {
            iv_switcher.setBackgroundResource(R.drawable.main_icon_close);
            popSwitcher.setVisibility(View.VISIBLE);
            popbg.setVisibility(View.VISIBLE);
        } else {
            iv_switcher.setBackgroundResource(R.drawable.main_icon_maplayers);
            popbg.setVisibility(View.GONE);
        }
    }

    /**
     * @param obj 传递物体
     */
    public void showBottom(Object obj) {
        if (obj instanceof AIS) {
            AIS ais = (AIS) obj;
            this.ais = ais;
            GeometryEngine.project(ais.getfLongitude(), ais.getfLatitude(),
                    mapView.getSpatialReference());
        } else if (obj instanceof Navigation) {
            EventBus.getDefault().post(new GraphicResetEvent(1, NavigationLayer.class));
        } else if (obj instanceof WaterStation) {
            EventBus.getDefault().post(new GraphicResetEvent(1, StationLayer.class));
        } else if (obj instanceof AIS_1) {
            EventBus.getDefault().post(new GraphicResetEvent(1, AISBoatGraphicLayer.class));
        } else if (obj instanceof Pier) {
            EventBus.getDefault().post(new GraphicResetEvent(1, PiergationLayer.class));
        } else if (obj instanceof XnhbalarmEntity) {
            EventBus.getDefault().post(new GraphicResetEvent(1, XnNavigationLayer.class));
        }
        BottomView bv = BottomFactory.getBottom(obj);
        View view = bv.getBottomView(mContext, obj, this);
        bottomRoot.removeAllViews();
        bottomRoot.addView(view);
        managerSelf(bv.getId(), true);
        Point wgspoint = bv.getPoint(obj, mapView);
        mapView.setFocusable(true);
        if (wgspoint != null) {
            mapView.centerAt(wgspoint, true);
        }
        show = true;
    }

    public int DW_SUCCESS = 1;
}
