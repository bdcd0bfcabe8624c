/*
 * Lets the user create, edit and delete Kegel training templates of three types, stored through
 * KegelEntityServiceImp and listed in a JdKegelTemplateAdapter. Choosing a type reloads that
 * type's templates and resets the screen. The mStatus field (0 idle, 1 creating, 2 editing one, 3
 * several selected) decides which fields are enabled and what the buttons do. Tapping a value
 * field opens a picker dialog, and handler writes the choice into the field by message code 1 to
 * 5. Saving runs vaild to build or update mEntity, then passes the name to getHttp().checkContent,
 * and only its success callback writes the entity and refreshes the list.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.view.SpaceItemDecoration;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.JdUtil;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;
import com.selviro.ysframework.liteOrm.util.KegelEntityServiceImp;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AddKegelActivity extends BaseActivity {
    /**
     * Shows the templates of the current type; the item callback reads its kegelSet directly to
     * count the selection.
     */
    JdKegelTemplateAdapter mAdapter;
    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;

    @ViewInject(R.id.rlv_list)
    RecyclerView rlv_list;

    @ViewInject(R.id.iv_type_one)
    ImageView iv_type_one;
    @ViewInject(R.id.iv_type_two)
    ImageView iv_type_two;
    @ViewInject(R.id.iv_type_three)
    ImageView iv_type_three;

    @ViewInject(R.id.tv_fast_muscle_value_title)
    TextView tv_fast_muscle_value_title;
    @ViewInject(R.id.tv_slow_muscle_value_title)
    TextView tv_slow_muscle_value_title;
    @ViewInject(R.id.tv_fast_muscle_rest_time_title)
    TextView tv_fast_muscle_rest_time_title;
    @ViewInject(R.id.tv_slow_muscle_keep_time_title)
    TextView tv_slow_muscle_keep_time_title;
    @ViewInject(R.id.tv_slow_muscle_rest_time_title)
    TextView tv_slow_muscle_rest_time_title;

    @ViewInject(R.id.tv_fast_muscle_value)
    TextView tv_fast_muscle_value;
    @ViewInject(R.id.tv_slow_muscle_value)
    TextView tv_slow_muscle_value;
    @ViewInject(R.id.tv_fast_muscle_rest_time)
    TextView tv_fast_muscle_rest_time;
    @ViewInject(R.id.tv_slow_muscle_keep_time)
    TextView tv_slow_muscle_keep_time;
    @ViewInject(R.id.tv_slow_muscle_rest_time)
    TextView tv_slow_muscle_rest_time;

    @ViewInject(R.id.btn_new_template)
    Button btn_new_template;
    @ViewInject(R.id.btn_delete)
    Button btn_delete;
    @ViewInject(R.id.btn_config)
    Button btn_config;
    @ViewInject(R.id.et_template_name)
    EditText et_template_name;

    /**
     * Template type 1, 2 or 3, which decides the highlighted type row and the fields that apply;
     * starting at -1 keeps the first selectType(1) in init from returning early on its equality
     * check.
     */
    int mType = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_kegel;
    }

    @Override
    protected void init() {

        // Makes the window fill the screen in both directions, overriding the size the layout or
        // theme would give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mTitleBar.setTitle(R.string.template_manage_text);
        // The bar is hidden right after setup, so its title and close callback only matter while
        // it is visible.
        mTitleBar.gone();
        mTitleBar.setRightImage(R.mipmap.ico_close);
        mTitleBar.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightImgClick(View v) {
                finish();
            }
        });

        // The adapter must exist before selectType, because selectType hands it the query result
        // and clears its selection.
        initRV();

        // Type 1 is selected at start, which loads its templates and puts the screen in status 0.
        selectType(1);
    }

    private void initRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_list.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this, R.drawable.divider_shape_one);
        rlv_list.addItemDecoration(spaceItemDecoration);
        mAdapter = new JdKegelTemplateAdapter(this);
        rlv_list.setAdapter(mAdapter);

        mAdapter.setOnClick(new JdKegelTemplateAdapter.ItemOnClick() {
            @Override
            public void setOnClick(KegelEntity item) {
                // Runs after the adapter has already toggled the clicked item, so the set size is
                // the new selection count: none returns to idle, one opens that template for
                // editing, and more than one allows only deletion.
                if (mAdapter.kegelSet.size() == 0) {
                    setStatus(0);
                    mEntity = null;
                } else if (mAdapter.kegelSet.size() == 1) {
                    setStatus(2);
                    // the clicked item may have just been deselected; edit the one still selected
                    mEntity = mAdapter.kegelSet.iterator().next();
                    // Must follow setStatus(2), which blanks every field; in the other order the
                    // form would end up empty.
                    showEntity(mEntity);
                } else {
                    setStatus(3);
                }
            }
        });
    }


    /**
     * Fills the form from a stored template, formatting each numeric field with
     * JdUtil.getStringJd; vaild later reads these texts back through JdUtil.getJdValue.
     */
    private void showEntity(KegelEntity entity) {
        et_template_name.setText(entity.getName());
        tv_fast_muscle_value.setText(JdUtil.getStringJd(entity.getFastValue()));
        tv_fast_muscle_rest_time.setText(JdUtil.getStringJd(entity.getFastRestTime()));
        tv_slow_muscle_value.setText(JdUtil.getStringJd(entity.getSlowValue()));
        tv_slow_muscle_keep_time.setText(JdUtil.getStringJd(entity.getSlowKeepTime()));
        tv_slow_muscle_rest_time.setText(JdUtil.getStringJd(entity.getSlowRestTime()));
    }

    private void showTypeValue(int type) {

        // Asks the service for templates by the "type" column, with the type as a decimal string
        // (type 3 becomes "3"), together with getUserId_2().
        List<KegelEntity> list = KegelEntityServiceImp.getInstance().findForEntity("type",getUserId_2(), new String[]{type + ""});

        // The result may be null; only the logging skips it, and setList still receives it.
        if (list != null) {
            for (KegelEntity entity : list) {
                LogUtils.e("entity::::" + entity.toString());

            }
        }

        mAdapter.setList(list);
    }


    @OnClick({R.id.ll_type_one, R.id.ll_type_two, R.id.ll_type_three, R.id.tv_fast_muscle_value
            , R.id.tv_fast_muscle_rest_time, R.id.tv_slow_muscle_value, R.id.tv_slow_muscle_rest_time
            , R.id.tv_slow_muscle_keep_time, R.id.btn_new_template, R.id.btn_delete, R.id.btn_config
    })
    void click(View view) {
        // Type rows switch the template type, value fields open a picker, and the three buttons
        // drive new, delete and save.
        switch (view.getId()) {
            case R.id.ll_type_one:
                selectType(1);
                break;
            case R.id.ll_type_two:
                selectType(2);
                break;
            case R.id.ll_type_three:
                selectType(3);
                break;

            case R.id.tv_fast_muscle_value:
                // Value fields can be edited only while creating (1) or editing one template (2);
                // in status 0 or 3 the tap is ignored.
                if (mStatus == 1 || mStatus == 2) {

                } else {
                    return;
                }
                // Type 2 uses only slow-muscle values, so the fast fields stay locked for it.
                if (mType == 2) {
                    return;
                }

                // strings is shared by every picker, so it is cleared before refilling; here it
                // holds 995 options, "5" to "999".
                strings.clear();
                for (int i = 5; i <= 999; i++) {
                    strings.add("" + i);
                }
                // The 1 matches handler's case 1, which writes the message's object into
                // tv_fast_muscle_value.
                DialogUtils.showSingleDialog(this, "快肌幅值(μVr.m.s)", 1, handler, strings, false);

                break;
            case R.id.tv_fast_muscle_rest_time:
                if (mStatus == 1 || mStatus == 2) {

                } else {
                    return;
                }
                if (mType == 2) {
                    return;
                }

                // This picker offers 99 options, "1" to "99"; code 3 matches handler's case for
                // tv_fast_muscle_rest_time.
                strings.clear();
                for (int i = 1; i <= 99; i++) {
                    strings.add("" + i);
                }
                DialogUtils.showSingleDialog(this, "快肌休息时间(s)", 3, handler, strings, false);

                break;
            case R.id.tv_slow_muscle_value:
                if (mStatus == 1 || mStatus == 2) {

                } else {
                    return;
                }
                // Type 1 uses only fast-muscle values, so the slow fields stay locked for it; type
                // 3 passes every one of these checks.
                if (mType == 1) {
                    return;
                }

                strings.clear();
                for (int i = 5; i <= 999; i++) {
                    strings.add("" + i);
                }
                // Code 2 is the handler case for tv_slow_muscle_value; the codes follow handler's
                // cases, not the order of the fields on screen.
                DialogUtils.showSingleDialog(this, "慢肌幅值(μVr.m.s)", 2, handler, strings, false);

                break;
            case R.id.tv_slow_muscle_keep_time:
                if (mStatus == 1 || mStatus == 2) {

                } else {
                    return;
                }
                if (mType == 1) {
                    return;
                }

                strings.clear();
                // Keep time starts at 3, giving 97 options, "3" to "99", while the rest-time
                // pickers start at 1.
                for (int i = 3; i <= 99; i++) {
                    strings.add("" + i);
                }
                DialogUtils.showSingleDialog(this, "慢肌保持时长(s)", 4, handler, strings, false);

                break;
            case R.id.tv_slow_muscle_rest_time:
                if (mStatus == 1 || mStatus == 2) {

                } else {
                    return;
                }
                if (mType == 1) {
                    return;
                }

                strings.clear();
                for (int i = 1; i <= 99; i++) {
                    strings.add("" + i);
                }
                // Code 5 matches handler's case for tv_slow_muscle_rest_time.
                DialogUtils.showSingleDialog(this, "慢肌休息时间(s)", 5, handler, strings, false);

                break;
            case R.id.btn_new_template:
                newTemplate();
                break;
            case R.id.btn_delete:
                delete();
                break;
            case R.id.btn_config:
                config();
                break;
        }
    }

    /**
     * Acts as a toggle. From idle it starts a new template, from creating it cancels back to idle,
     * and from an edit or a multi-selection it drops the selection and starts a new template. Each
     * path clears the adapter's selection first, so kegelSet is empty in the new state.
     */
    private void newTemplate() {
        switch (mStatus) {
            case 0:
                mAdapter.clearSelect();
                setStatus(1);
                break;
            case 1:
                mAdapter.clearSelect();
                setStatus(0);
                break;
            case 2:
                mAdapter.clearSelect();
                setStatus(1);
                // Drops the entity that was being edited; in status 1, vaild creates a new one
                // anyway.
                mEntity = null;
                break;
            case 3:
                mAdapter.clearSelect();
                setStatus(1);
                mEntity = null;
                break;
        }
    }

    private void delete() {
        // Deleting needs at least one selected template (status 2 or 3); in status 0 or 1 the
        // button does nothing.
        if (mStatus == 2 || mStatus == 3) {
            // getIds must be read before removeKegel, which empties kegelSet; in the reverse order
            // nothing would be deleted from storage.
            KegelEntityServiceImp.getInstance().deleteForIds(mAdapter.getIds());
            mAdapter.removeKegel();
            setStatus(0);
        }
    }

    /**
     * Tapping the type that is already chosen is ignored, so the form and the selection survive
     * it.
     */
    private void selectType(int type) {
        if (mType == type) {
            return;
        }
        mType = type;
        switch (mType) {
            case 1:
                iv_type_one.setSelected(true);
                iv_type_two.setSelected(false);
                iv_type_three.setSelected(false);
                break;
            case 2:
                iv_type_one.setSelected(false);
                iv_type_two.setSelected(true);
                iv_type_three.setSelected(false);
                break;
            case 3:
                iv_type_one.setSelected(false);
                iv_type_two.setSelected(false);
                iv_type_three.setSelected(true);
                break;
        }

        // Reloads the list for the new type, then resets to idle, which discards any half-filled
        // form of the previous type.
        showTypeValue(mType);
        setStatus(0);

        mAdapter.clearSelect();
    }

    /**
     * Stops here if vaild returns false; otherwise mEntity already holds the form's values when
     * its name is sent to getHttp().checkContent.
     */
    public void config() {
        if (vaild()) {
            getHttp().checkContent(mEntity.getName(), new RequestListener<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    // Only status 1 (insert, then reload from storage) and status 2 (update, then
                    // patch the adapter in place) write anything, and other statuses fall through.
                    // Both paths end idle with no selection.
                    switch (mStatus) {
                        case 1:
                            KegelEntityServiceImp.getInstance().save(mEntity);
                            // Reloads the whole type from storage instead of inserting the row
                            // into the adapter.
                            showTypeValue(mType);
                            setStatus(0);
                            mAdapter.clearSelect();
                            break;
                        case 2:
                            KegelEntityServiceImp.getInstance().update(mEntity);
                            // update replaces the row with the same id and clears kegelSet itself,
                            // so the clearSelect that follows repeats that clear.
                            mAdapter.update(mEntity);
                            setStatus(0);
                            mAdapter.clearSelect();
                            break;

                    }
                }
            });
        }
    }

    /**
     * Checks the fields the current type uses, then copies the form into mEntity: a new
     * KegelEntity while creating, the selected one otherwise. If JdUtil.isVaild rejects the
     * inputs, it returns false before mEntity is touched.
     */
    private boolean vaild() {
        String name = et_template_name.getText().toString().trim();
        String fastValue = tv_fast_muscle_value.getText().toString().trim();
        String fastRestTime = tv_fast_muscle_rest_time.getText().toString().trim();
        String slowValue = tv_slow_muscle_value.getText().toString().trim();
        String slowKeepTime = tv_slow_muscle_keep_time.getText().toString().trim();
        String slowRestTime = tv_slow_muscle_rest_time.getText().toString().trim();

        // Each type validates only its own fields: type 1 the name plus the two fast values, type
        // 2 the name plus the three slow values, type 3 all six.
        switch (mType) {
            case 1:
                if (!JdUtil.isVaild(this, name, fastValue, fastRestTime)) {
                    return false;
                }
                break;
            case 2:
                if (!JdUtil.isVaild(this, name, slowValue, slowKeepTime, slowRestTime)) {
                    return false;
                }
                break;
            case 3:
                if (!JdUtil.isVaild(this, name, fastValue, fastRestTime, slowValue, slowKeepTime, slowRestTime)) {
                    return false;
                }
                break;
        }

        if (mStatus == 1) {
            // The constructor's arguments run name, type, fast value, fast rest, slow value, slow
            // rest, slow keep, so slow rest comes before slow keep here.
            mEntity = new KegelEntity(name, mType
                    , JdUtil.getJdValue(fastValue)
                    , JdUtil.getJdValue(fastRestTime)
                    , JdUtil.getJdValue(slowValue)
                    , JdUtil.getJdValue(slowRestTime)
                    , JdUtil.getJdValue(slowKeepTime));

            // Tags the new template with getUserId_2(), the same value showTypeValue passes when
            // loading.
            mEntity.setMemberId(getUserId_2());

        } else {
            // Changes the selected entity in place. It is the same object the adapter took from
            // its list into kegelSet, so the adapter's copy changes at once.
            mEntity.setName(name);
            mEntity.setFastValue(JdUtil.getJdValue(fastValue));
            mEntity.setFastRestTime(JdUtil.getJdValue(fastRestTime));
            mEntity.setSlowValue(JdUtil.getJdValue(slowValue));
            mEntity.setSlowKeepTime(JdUtil.getJdValue(slowKeepTime));
            mEntity.setSlowRestTime(JdUtil.getJdValue(slowRestTime));
        }
        return true;
    }

    /**
     * Current screen mode. setStatus is passed only the literals 0 to 3, and click, newTemplate,
     * delete and config all branch on this value.
     */
    private int mStatus = 0;

    /**
     * 0 : 不选择,但是可操作
     * 1：新增，可操作
     * 2：选择一个，修改删除，可操作
     * 3：选择多个，只可删除
     */
    public void setStatus(int status) {
        // Every status blanks the name and all five values, so a caller that needs a filled form,
        // such as the item callback in status 2, must fill it afterwards.
        this.mStatus = status;

        LogUtils.e("mStatus::" + mStatus);

        switch (mStatus) {
            case 0:
                et_template_name.setText("");
                et_template_name.setEnabled(false);
                tv_fast_muscle_value.setText("");
                tv_slow_muscle_value.setText("");
                tv_fast_muscle_rest_time.setText("");
                tv_slow_muscle_keep_time.setText("");
                tv_slow_muscle_rest_time.setText("");
                btn_new_template.setText(R.string.new_template_text);
                btn_config.setText(R.string.config_text);
                // In idle and multi-select every title is marked selected whatever the type; only
                // statuses 1 and 2 narrow them through setTvSelect.
                tv_fast_muscle_value_title.setSelected(true);
                tv_slow_muscle_value_title.setSelected(true);
                tv_fast_muscle_rest_time_title.setSelected(true);
                tv_slow_muscle_keep_time_title.setSelected(true);
                tv_slow_muscle_rest_time_title.setSelected(true);
                break;
            case 1:
                et_template_name.setText("");
                et_template_name.setEnabled(true);
                tv_fast_muscle_value.setText("");
                tv_slow_muscle_value.setText("");
                tv_fast_muscle_rest_time.setText("");
                tv_slow_muscle_keep_time.setText("");
                tv_slow_muscle_rest_time.setText("");
                // In status 1 the first button shows the cancel label, matching newTemplate, which
                // takes status 1 back to 0.
                btn_new_template.setText(R.string.cancel_template_text);
                btn_config.setText(R.string.config_text);
                setTvSelect();
                break;
            case 2:
                et_template_name.setText("");
                et_template_name.setEnabled(true);
                tv_fast_muscle_value.setText("");
                tv_slow_muscle_value.setText("");
                tv_fast_muscle_rest_time.setText("");
                tv_slow_muscle_keep_time.setText("");
                tv_slow_muscle_rest_time.setText("");
                btn_new_template.setText(R.string.new_template_text);
                // Status 2 gives the save button its edit label; config then updates instead of
                // inserting.
                btn_config.setText(R.string.config_edit_text);
                setTvSelect();
                break;
            case 3:
                et_template_name.setText("");
                et_template_name.setEnabled(false);
                tv_fast_muscle_value.setText("");
                tv_slow_muscle_value.setText("");
                tv_fast_muscle_rest_time.setText("");
                tv_slow_muscle_keep_time.setText("");
                tv_slow_muscle_rest_time.setText("");
                btn_new_template.setText(R.string.new_template_text);
                btn_config.setText(R.string.config_text);
                tv_fast_muscle_value_title.setSelected(true);
                tv_slow_muscle_value_title.setSelected(true);
                tv_fast_muscle_rest_time_title.setSelected(true);
                tv_slow_muscle_keep_time_title.setSelected(true);
                tv_slow_muscle_rest_time_title.setSelected(true);
                break;
        }
    }

    /**
     * Marks as selected only the titles whose fields the current type uses, matching the locks in
     * click and the checks in vaild.
     */
    private void setTvSelect() {

        switch (mType) {
            case 1:
                tv_fast_muscle_value_title.setSelected(true);
                tv_slow_muscle_value_title.setSelected(false);
                tv_fast_muscle_rest_time_title.setSelected(true);
                tv_slow_muscle_keep_time_title.setSelected(false);
                tv_slow_muscle_rest_time_title.setSelected(false);
                break;
            case 2:
                tv_fast_muscle_value_title.setSelected(false);
                tv_slow_muscle_value_title.setSelected(true);
                tv_fast_muscle_rest_time_title.setSelected(false);
                tv_slow_muscle_keep_time_title.setSelected(true);
                tv_slow_muscle_rest_time_title.setSelected(true);
                break;
            case 3:
                tv_fast_muscle_value_title.setSelected(true);
                tv_slow_muscle_value_title.setSelected(true);
                tv_fast_muscle_rest_time_title.setSelected(true);
                tv_slow_muscle_keep_time_title.setSelected(true);
                tv_slow_muscle_rest_time_title.setSelected(true);
                break;
        }

    }

    /**
     * Template being created or edited. vaild sets it in status 1 and the item callback sets it
     * when exactly one row is selected; it is cleared when the selection empties or a new template
     * starts from status 2 or 3.
     */
    KegelEntity mEntity = null;


    /**
     * 以下是Dialog事件的操作
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Writes msg.obj's text into the field chosen by the message code (1 fast value, 2 slow value,
     * 3 fast rest, 4 slow keep, 5 slow rest) and ignores any other code. Because it is built
     * without a Looper argument, it binds to the thread that creates the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_fast_muscle_value.setText(msg.obj.toString());
                    break;
                case 2:
                    tv_slow_muscle_value.setText(msg.obj.toString());
                    break;
                case 3:
                    tv_fast_muscle_rest_time.setText(msg.obj.toString());
                    break;
                case 4:
                    tv_slow_muscle_keep_time.setText(msg.obj.toString());
                    break;
                case 5:
                    tv_slow_muscle_rest_time.setText(msg.obj.toString());
                    break;

            }
        }
    };


}
