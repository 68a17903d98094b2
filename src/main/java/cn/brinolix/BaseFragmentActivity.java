package cn.brinolix;

/**
 * FragmentActivity 界面的基类: 与 BaseActivity 相同
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
