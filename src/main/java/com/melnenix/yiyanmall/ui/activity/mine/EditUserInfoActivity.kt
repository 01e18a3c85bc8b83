/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birthday and city. Values
 * arrive in the UserInfoEntity extra, fill the text views in initData, and are changed through
 * dialogs and pickers. On save, the text views are read back and sent to the presenter. A newly
 * picked avatar file is uploaded first, and uploadAvatarSuccess then sends the returned URL along
 * with the other fields.
 */
package com.melnenix.yiyanmall.ui.activity.mine

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.melnenix.easypass_library_base.utils.ImageLoader
import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.dialog.InputDialog
import com.melnenix.yiyanmall.dialog.ListDialog
import com.melnenix.yiyanmall.ui.entity.JsonBean
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.mvp.contract.EditInfoContract
import com.melnenix.yiyanmall.ui.mvp.presenter.EditInfoPresenter
import com.melnenix.yiyanmall.util.ImageChooseHelper2
import com.melnenix.yiyanmall.util.PickerViewUtil
import com.xx.baseuilibrary.mvp.BaseMvpActivity
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager
import kotlinx.android.synthetic.main.activity_edit_info.*
import java.io.File
import java.util.Calendar

class EditUserInfoActivity : BaseMvpActivity<EditInfoContract.Model, EditInfoContract.View, EditInfoPresenter>(), EditInfoContract.View {

    /**
     * Province entries for the city picker; each index matches the list of city names at the same
     * index in options2Items.
     */
    private val options1Items = ArrayList<JsonBean>()
    private val options2Items = ArrayList<ArrayList<String>>()

    /**
     * 获取页面值信息
     */
    private val bean: UserInfoEntity
        get() = intent.getSerializableExtra("bean") as UserInfoEntity

    /**
     * Set only when the image helper finishes choosing and cropping; while null, saving skips the
     * upload step.
     */
    private var avatarFile: File? = null

    private lateinit var imageChooseHelper: ImageChooseHelper2

    companion object {
        fun starter(context: Context, bean: UserInfoEntity) {
            context.startActivity(Intent(context, EditUserInfoActivity::class.java)
                    .putExtra("bean", bean))
        }
    }

    /**
     * Second step of a save with a new avatar: the uploaded URL goes with the current text of the
     * four fields, not values captured when save was tapped.
     */
    override fun uploadAvatarSuccess(url: String?) {
        presenter.editInfo(url,
                tv_name.text.toString(),
                tv_gender.text.toString(),
                tv_birthday.text.toString(),
                tv_city.text.toString()
        )
    }

    override fun createPresenter(): EditInfoPresenter = EditInfoPresenter()

    override fun getActivityLayoutId() = R.layout.activity_edit_info

    override fun initView() {
        super.initView()
        tv_tab_title.text = "个人信息"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "保存"
    }

    override fun initData() {
        //人物头像
        if (bean.user.head_img.contains("http")) {
            ImageLoader.loadToUrl(mContext, civ_avatar, bean.user.head_img)
        } else {
            ImageLoader.loadToUrl(
                mContext,
                civ_avatar,
                Retrofit2Manager.getInstance().apiConfigProvider!!.releaseHost + bean.user.head_img
            )
        }

        //姓名
        tv_name.text = bean.user.user_name

        //性别
        when (bean.user.sex) {
            "1" -> {
                tv_gender.text = "男"
            }
            "2" -> {
                tv_gender.text = "女"
            }
        }

        //生日
        tv_birthday.text = bean.user.user_birth

        //所在区域
        tv_city.text = bean.user.city


        // Fills the picker lists from the presenter so the city picker has data before rl_city is
        // tapped.
        initJsonData()
    }

    override fun initEvent() {
        iv_back.setOnClickListener { finish() }

        //保存
        tv_right.setOnClickListener {
            //上传本地头像
            avatarFile?.let {
                // With a local avatar, saving waits for the upload and continues in
                // uploadAvatarSuccess; without one, editInfo runs at once with an empty avatar
                // string.
                presenter.uploadAvatar(it)
            } ?: presenter.editInfo(
                "",
                tv_name.text.toString(),
                tv_gender.text.toString(),
                tv_birthday.text.toString(),
                tv_city.text.toString()
            )
        }

        //更改姓名
        rl_name.setOnClickListener {
            InputDialog(mContext) {
                tv_name.text = it
            }
        }

        //更改性别
        rl_gender.setOnClickListener {
            ListDialog(mContext, arrayListOf("男", "女")) { text, _ ->
                tv_gender.text = text
            }
        }

        //更换头像
        rl_avatar.setOnClickListener {
            checkPermission()
        }

        rl_birthday.setOnClickListener {
            val calendar = Calendar.getInstance()
            showDatePickerDialog(calendar)
        }

        rl_city.setOnClickListener {
            PickerViewUtil.showPickerView(mContext, tv_city, options1Items, options2Items)
        }

        rl_balance.setOnClickListener {
            ReSetPwdActivity.starter(mContext, bean.user.user_phone)
        }

        // The helper must be built here before any image result arrives, because onActivityResult
        // uses this lateinit field and would throw if it were still unset.
        imageChooseHelper = ImageChooseHelper2.Builder()
            .setUpActivity(this)
            .setAuthority("com.melnenix.yiyanmall.FileProvider")
            //图片保存路径
            .setDirPath(
                Environment.getExternalStorageDirectory().absolutePath +
                        "/com.melnenix.yiyanmall"
            )
            .isCrop(true)
            //压缩质量
            .setCompressQuality(50)
            .setSize(120, 120)
            .setOnFinishChooseAndCropImageListener(object :
                ImageChooseHelper2.OnFinishChooseAndCropImageListener {
                override fun onFinish(bitmap: Bitmap?, file: File?) {
                    Glide.with(mContext).load(file).into(civ_avatar)
                    // A null file here clears any earlier pick, so the next save sends an empty
                    // avatar.
                    avatarFile = file
                }

            })
            .create()
    }

    /**
     * The dialog opens on the calendar's date, which the caller sets to today, not the stored
     * birthday.
     */
    private fun showDatePickerDialog(calendar: Calendar) {
        DatePickerDialog(
            this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val date = StringBuilder()
                // Calendar months start at zero, so 1 is added: March 5 2020 gives month 2 and day
                // 5, producing "2020-03-05".
                date.append(year).append("-").append(handleNumber(month + 1))
                    .append("-").append(handleNumber(dayOfMonth))
                tv_birthday.text = date.toString()
            }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * For each province i, its city names are copied into a new list added to options2Items,
     * keeping both lists index-aligned for the two-level picker.
     */
    private fun initJsonData() {
        options1Items.clear()
        val cityBeans: MutableList<JsonBean> = presenter.getCityList()

        // 添加省份
        options1Items.addAll(cityBeans)

        // 添加城市
        var cityList: ArrayList<String>
        for (i in cityBeans.indices) {
            cityList = ArrayList()
            for (c in 0 until cityBeans[i].cityList.size) {
                val cityName: String = cityBeans[i].cityList[c].name
                cityList.add(cityName)
            }

            // 添加该省所有城市数据
            options2Items.add(cityList)
        }
    }

    /**
     * Left-pads values below 10 with a zero, so 7 gives "07" and 12 stays "12".
     */
    private fun handleNumber(number: Int): String {
        if (number < 10) {
            return "0$number"
        }
        return number.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the helper can finish camera, gallery or crop flows and call
        // onFinish.
        imageChooseHelper.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("WrongConstant")
    private fun checkPermission() {
        // Storage permissions are requested first; only after they are granted does the user
        // choose between camera and gallery.
        PermissionUtils.permission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                ListDialog(mContext, arrayListOf("相机", "图库")) { _, pos ->
                    if (pos == 0) {
                        // The camera path also needs CAMERA permission, while the gallery path
                        // needs only the storage grant.
                        PermissionUtils.permission(Manifest.permission.CAMERA)
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    imageChooseHelper.startCamearPic()
                                }

                                override fun onDenied() {
                                    showToast("权限被拒绝，相关功能将无法使用")
                                }
                            })
                            .rationale { _, shouldRequest ->
                                shouldRequest!!.again(true)
                            }
                            .request()
                    } else {
                        imageChooseHelper.startImageChoose()
                    }
                }
            }

            override fun onDenied() {
                showToast("权限被拒绝，相关功能将无法使用")
            }
        })
            .rationale { _, shouldRequest ->
                shouldRequest!!.again(true)
            }
            .request()
    }
}
