package cn.brinolix.bdhb;

import cn.brinolix.chart.HbzdsbHistoryActivity;

/**
 * 终端上报历史 (extra zdxlh): 与航标的终端上报历史是同一界面, 只是不带航标 id
 */
public class ZdsbHistoryInfoActivity extends HbzdsbHistoryActivity {
}
