/*
 * Shows the judging standard for one health metric, chosen by the "health_name" intent extra.
 * initData picks the level labels, boundary values and title for that metric and passes them to
 * one PercentInfoView, or to both for blood pressure, whose second row it makes visible. The high
 * and low rows open the knowledge detail page with the metric name and "high" or "low". initData
 * and initListener use views looked up in initView, so initView must run before them.
 */
package com.quatelix.ihealth.health;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.weiget.PercentInfoView;
import com.quatelix.ihealth.weiget.RsMineItemView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

//健康知识点的医学解释页面
public class  HealthMedicalExplanationActivity2 extends RsBaseActivity {

    private String healthName;
    private PercentInfoView firstPercentView;
    private PercentInfoView secondPercentView;
    private RsTopBar topBar;
    private LinearLayout secondPerLayout;
    private RsMineItemView highLayout;
    private RsMineItemView lowLayout;
	
	@Override
	public void onClick(View v) {
		// A click on any view other than the two rows still starts the detail page, but with an
		// empty bundle.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.high_lay:
			b.putString("arg_param1",healthName);
			b.putString("arg_param2","high");
			break;
		case R.id.low_lay:
			b.putString("arg_param1",healthName);
			b.putString("arg_param2","low");
			break;
		default:
			break;
		}
		HealthContainerActivity.startA(b,HealthContainerActivity.HealthPageType.HEALTH_KNOWLEDGE_DETAIL_FRAGMENT);
	}

	@Override
	public void initContentView() {
		 setContentView(R.layout.activity_health_explanation2);
	}

	@Override
	public void initView() {
		topBar = (RsTopBar) findViewById(R.id.top_bar_health_explanation);
		firstPercentView = (PercentInfoView) findViewById(R.id.f_health_per);
		secondPercentView = (PercentInfoView) findViewById(R.id.s_health_per);
		secondPerLayout = (LinearLayout) findViewById(R.id.second_perlay);
		highLayout = (RsMineItemView) findViewById(R.id.high_lay);
		lowLayout = (RsMineItemView) findViewById(R.id.low_lay);

	}

	@Override
	public void initData() {

        if (getIntent() != null){
            healthName = getIntent().getStringExtra("health_name");
        }
        // This default title stays when healthName matches none of the branches, and then no
        // percent view receives parameters.
        String title = "指标判定详情";

        // Names are compared as exact, case-sensitive strings, so "ECG" must arrive in capitals.
        if (healthName.equals("bloodPressure")){
            secondPerLayout.setVisibility(View.VISIBLE);
            // Every metric passes one more label than boundary values, so n boundaries split the
            // scale into n+1 bands. For blood pressure, 90, 120 and 139 separate the four systolic
            // labels.
            String[] levelContent = new String[]{"偏低","正常","正常高值","偏高"};
            String[] levelString = new String[]{"90","120","139"};
            firstPercentView.initViewParam(levelContent, levelString,"高压");
            // The diastolic view reuses the same four labels with its own boundaries of 60, 80 and
            // 89.
            levelString = new String[]{"60","80","89"};
            secondPercentView.initViewParam(levelContent, levelString,"低压");
            title = "血压判定标准";

        }else if (healthName.equals("temperature")){
            // 体温
            String[] levelContent = new String[]{"偏低","正常","低热","中度发热","高热"};
            String[] levelString = new String[]{"36","37.2","38","39"};
            firstPercentView.initViewParam(levelContent, levelString,"体温");
            title = "体温判定标准";

        }else if (healthName.equals("bloodGlucose")){
            // 血糖
            String[] levelContent = new String[]{"偏低","正常","偏高"};
            String[] levelString = new String[]{"3.9","6.1"};
            firstPercentView.initViewParam(levelContent, levelString,"血糖");
            title = "血糖判定标准";

        }else if (healthName.equals("oxygen")){
            // 血氧
            String[] levelContent = new String[]{"偏低","正常","低高"};
            String[] levelString = new String[]{"95","98"};
            firstPercentView.initViewParam(levelContent, levelString,"血氧");
            title = "血氧判定标准";

        }else if (healthName.equals("ECG")){
            // 心电
            String[] levelContent = new String[]{"过慢","稍慢","正常","稍快","过快"};
            String[] levelString = new String[]{ "50","59","100","120"};
            firstPercentView.initViewParam(levelContent, levelString,"心电");
            title = "心电判定标准";

        }else if (healthName.equals("weight")){
            // 体重
            String[] levelContent = new String[]{"偏轻","正常","偏重","肥胖","非常肥胖"};
            // Weight is judged by BMI, so these boundaries are BMI values rather than body
            // weights.
            String[] levelString = new String[]{"18.5","25","28","32"};
            firstPercentView.initViewParam(levelContent, levelString,"BMI");
            title = "体重判定标准";

        }

        topBar.setCenterText(title);

    }

	@Override
	public void initListener() {
		lowLayout.setOnClickListener(this);
		highLayout.setOnClickListener(this);
		// Only the top bar's left click has an effect, and it closes this page.
		topBar.setOnTopBarClickListener(new HealthExplanationTopBarListener(this));
	}

}
