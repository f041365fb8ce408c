/*
 * Shows one organisation certification record as a read-only list of rows and lets the user go
 * back to editing it. The record arrives as a Parcelable extra set by start, and a lazy property
 * reads it on first use. initView registers one layout and holder for each row DTO class, and
 * initData picks the rows from audit_status, corp_type and card_type. A title-bar action routes to
 * CertEntranceActivity, and a certification success event closes the page.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.view.View

import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgActivityCertificateResultBinding
import com.ys7.ezm.org.event.OrgCorpCertSuccessEvent
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.org.ui.adapter.cert.AddressDTO
import com.ys7.ezm.org.ui.adapter.cert.AddressHolder
import com.ys7.ezm.org.ui.adapter.cert.AreaDTO
import com.ys7.ezm.org.ui.adapter.cert.AreaHolder
import com.ys7.ezm.org.ui.adapter.cert.ArtificialPersonDTO
import com.ys7.ezm.org.ui.adapter.cert.ArtificialPersonHolder
import com.ys7.ezm.org.ui.adapter.cert.BlankDTO
import com.ys7.ezm.org.ui.adapter.cert.BlankHolder
import com.ys7.ezm.org.ui.adapter.cert.CompanyNameDTO
import com.ys7.ezm.org.ui.adapter.cert.CompanyNameHolder
import com.ys7.ezm.org.ui.adapter.cert.CorpTypeDTO
import com.ys7.ezm.org.ui.adapter.cert.CorpTypeHolder
import com.ys7.ezm.org.ui.adapter.cert.IncumbencyDTO
import com.ys7.ezm.org.ui.adapter.cert.IncumbencyHolder
import com.ys7.ezm.org.ui.adapter.cert.LicenceCodeDTO
import com.ys7.ezm.org.ui.adapter.cert.LicenceCodeHolder
import com.ys7.ezm.org.ui.adapter.cert.LicencePicDTO
import com.ys7.ezm.org.ui.adapter.cert.LicencePicHolder
import com.ys7.ezm.org.ui.adapter.cert.LicenceTypeDTO
import com.ys7.ezm.org.ui.adapter.cert.LicenceTypeHolder
import com.ys7.ezm.org.ui.adapter.cert.ResultDoneDTO
import com.ys7.ezm.org.ui.adapter.cert.ResultDoneHolder
import com.ys7.ezm.org.ui.adapter.cert.ResultFailDTO
import com.ys7.ezm.org.ui.adapter.cert.ResultFailHolder
import com.ys7.ezm.org.ui.adapter.cert.ResultWaitingDTO
import com.ys7.ezm.org.ui.adapter.cert.ResultWaitingHolder
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.widget.rv.BaseAdapter
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.DtoStyle

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文件摘要：认证结果页面
 *
 */
class CertificateResultActivity : YsBaseActivity() {

	companion object {
		/**
		 * Intent key shared by start and certificationLazy; both must use the same value or the
		 * lazy read finds no extra.
		 */
		private const val EXTRA_CERTIFICATION = "KEY_CERTIFICATION"

		/**
		 * Puts the MtCertification into the Intent as a Parcelable extra, which is the only way
		 * this page receives its data.
		 */
		fun start(context: Context, data: MtCertification) {
			context.startActivity(Intent(context, CertificateResultActivity::class.java).apply {
				putExtra(EXTRA_CERTIFICATION, data)
			})
		}
	}

	/**
	 * Maps each DTO class to a layout and holder; a DTO added in initData without a matching
	 * DtoStyle here has no row layout to use.
	 */
	override fun initView() {
		adapter = BaseAdapter(
			this,
			listOf(
				DtoStyle(
					ResultWaitingDTO::class,
					R.layout.ezm_org_item_cert_result_waiting,
					ResultWaitingHolder::class
				),
				DtoStyle(
					ResultFailDTO::class,
					R.layout.ezm_org_item_cert_result_fail,
					ResultFailHolder::class
				),
				DtoStyle(ResultDoneDTO::class, R.layout.ezm_org_item_cert_result_done, ResultDoneHolder::class),
				DtoStyle(
					LicenceTypeDTO::class,
					R.layout.ezm_org_item_cert_licence_type,
					LicenceTypeHolder::class
				),
				DtoStyle(LicencePicDTO::class, R.layout.ezm_org_item_cert_licence_pic, LicencePicHolder::class),
				DtoStyle(LicenceCodeDTO::class, R.layout.ezm_org_item_cert_licence_code, LicenceCodeHolder::class),
				DtoStyle(CompanyNameDTO::class, R.layout.ezm_org_item_cert_compangy_name, CompanyNameHolder::class),
				DtoStyle(
					ArtificialPersonDTO::class,
					R.layout.ezm_org_item_cert_artificial_person,
					ArtificialPersonHolder::class
				),
				DtoStyle(AreaDTO::class, R.layout.ezm_org_item_cert_area, AreaHolder::class),
				DtoStyle(AddressDTO::class, R.layout.ezm_org_item_cert_address, AddressHolder::class),
				DtoStyle(
					IncumbencyDTO::class,
					R.layout.ezm_org_item_cert_incumbency_pic,
					IncumbencyHolder::class
				),
				DtoStyle(CorpTypeDTO::class, R.layout.ezm_org_item_cert_corp_type, CorpTypeHolder::class),
				DtoStyle(BlankDTO::class, R.layout.ezm_org_item_cert_blank, BlankHolder::class)
			)
		)
		// initData calls adapter.update, so it depends on this lateinit adapter being assigned
		// first, or the access throws.
		binding.rv.adapter = adapter
	}

	override fun initData() {
		// 编辑
		if (certification.audit_status != 0) {
			// The edit action appears only for a nonzero audit_status, so status 0 shows no right
			// button.
			binding.titleBar.setNavRight(R.string.ezm_org_es_cert_edit)
			binding.titleBar.setRightClickListener(::handleRightClick)
		}
		// 认证状态
		when (certification.audit_status) {
			// Status 0, 1 and 2 each add their own header row; any other value adds no status row,
			// but the rest of the list is still built.
			0 -> {
				dtos.add(ResultWaitingDTO(certification))
			}
			1 -> {
				dtos.add(ResultDoneDTO(certification))
			}
			2 -> {
				dtos.add(ResultFailDTO(certification))
			}
		}
		// 选择企业类型
		dtos.add(CorpTypeDTO(certification))
		// 证件类型
		dtos.add(LicenceTypeDTO(certification, false, emptyList(), null))
		// 上传营业执照
		when (certification.corp_type) {
			// card_type is compared with the text of a string resource, so the match depends on
			// the resource text. For example, an ES record whose card_type equals
			// ezm_org_es_cert_type_3 gets the plain licence-code label and hint, and any other
			// value gets the _2 variants.
			MtCertification.CREATOR.CORP_TYPE_ES -> {
				dtos.add(LicencePicDTO(certification, false, R.string.ezm_org_es_cert_licence_name_txt_com, null))
				dtos.add(CompanyNameDTO(certification, false, R.string.ezm_org_es_cert_name_com, null))
				if (certification.card_type == getString(R.string.ezm_org_es_cert_type_3)) {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code),
							getString(R.string.ezm_org_es_cert_licence_code_hint)
						)
					)
				} else {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code_2),
							getString(R.string.ezm_org_es_cert_licence_code_hint_2)
						)
					)
				}
			}
			// GOV records get the plain label only when card_type equals ezm_org_es_cert_type_1,
			// otherwise the _3 variants.
			MtCertification.CREATOR.CORP_TYPE_GOV -> {
				dtos.add(LicencePicDTO(certification, false, R.string.ezm_org_es_cert_licence_name_txt_gov, null))
				dtos.add(CompanyNameDTO(certification, false, R.string.ezm_org_es_cert_name_gov, null))
				if (certification.card_type == getString(R.string.ezm_org_es_cert_type_1)) {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code),
							getString(R.string.ezm_org_es_cert_licence_code_hint)
						)
					)
				} else {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code_3),
							getString(R.string.ezm_org_es_cert_licence_code_hint_3)
						)
					)
				}
			}
			// A corp_type outside the three constants adds no licence picture, company name or
			// licence code rows.
			MtCertification.CREATOR.CORP_TYPE_OTHER -> {
				dtos.add(LicencePicDTO(certification, false, R.string.ezm_org_es_cert_licence_name_txt_other, null))
				dtos.add(CompanyNameDTO(certification, false, R.string.ezm_org_es_cert_name_other, null))
				if (certification.card_type == getString(R.string.ezm_org_es_cert_type_5)) {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code),
							getString(R.string.ezm_org_es_cert_licence_code_hint)
						)
					)
				} else {
					dtos.add(
						LicenceCodeDTO(
							certification,
							true,
							null,
							getString(R.string.ezm_org_es_cert_licence_code_3),
							getString(R.string.ezm_org_es_cert_licence_code_hint_3)
						)
					)
				}
			}
		}
		// 法人信息
		if (certification.corp_type == MtCertification.CREATOR.CORP_TYPE_ES) {
			// Only ES records get the legal-person row.
			dtos.add(ArtificialPersonDTO(certification, false, null))
		}
		// 选择地区
		dtos.add(AreaDTO(certification, false, null))
		// 输入地址
		dtos.add(AddressDTO(certification, false))
		// 上传在职证明
		dtos.add(
			IncumbencyDTO(
				certification,
				false,
				R.string.ezm_org_es_cert_prove_manager,
				null,
				null
			)
		)
		// The blank row is added last, so it always ends the list.
		dtos.add(BlankDTO(certification))
		// Hands the complete row list to the adapter in one call.
		adapter.update(dtos)
	}

	/**
	 * ## 处理右上角点击事件
	 * 如果是已认证状态，弹窗确认后跳转认证页面进行编辑
	 * 如果是驳回状态，直接跳转认证页面进行编辑
	 */
	private fun handleRightClick(v: View) {
		// Status 1 asks for confirmation before editing, and status 2 opens the editor at once.
		// Other statuses do nothing here.
		when (certification.audit_status) {
			1 -> {
				EZDialog.Builder(this)
					.setTitleRes(R.string.ezm_org_es_cert_alert_alter_title)
					.setMessageRes(R.string.ezm_org_es_cert_alert_alter_msg)
					.setPositiveButtonRes(R.string.ezm_org_es_cert_alert_alter_pos) { _, _ ->
						openCertEntrance()
					}
					.create()
					.show()
			}
			2 -> {
				openCertEntrance()
			}
		}
	}

	/**
	 * The !! on corp_id throws if the record has no corp_id.
	 */
	private fun openCertEntrance() {
		CertEntranceActivity.start(
			this,
			certification,
			certification.corp_id!!
		)
	}

	private lateinit var adapter: BaseAdapter

	private val dtos = ArrayList<BaseDto<*>>()

	/**
	 * The extra is parsed on first access, and the !! throws if the Intent lacks it.
	 */
	private val certificationLazy = lazy {
		intent.getParcelableExtra<MtCertification>(EXTRA_CERTIFICATION)!!
	}
	/**
	 * Every read goes through the lazy property, so the extra is parsed once and the same object
	 * is returned afterwards.
	 */
	private val certification: MtCertification get() = certificationLazy.value

	private lateinit var binding: EzmOrgActivityCertificateResultBinding

	/**
	 * Returns 0 because the layout comes from the binding set in preOnCreate, not from a layout
	 * id.
	 */
	override fun provideLayoutId(): Int = 0

	override fun preOnCreate() {
		super.preOnCreate()
		// The binding must exist before initView and initData read binding.rv and
		// binding.titleBar.
		binding = EzmOrgActivityCertificateResultBinding.inflate(layoutInflater)
		setContentView(binding.root)
	}

	/**
	 * Closes the page on the main thread once a certification success event is posted, so a
	 * finished edit does not leave this page with stale data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: OrgCorpCertSuccessEvent?) {
		finish()
	}

	/**
	 * Returns true to opt into EventBus registration, so that onMessageEvent can receive events.
	 */
	override fun registerEventBus(): Boolean {
		return true
	}
}
