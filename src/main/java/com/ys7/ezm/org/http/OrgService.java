package com.ys7.ezm.org.http;

import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtCheckDismissResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.http.response.MtCertification;
import com.ys7.ezm.org.http.response.MtListCompanyData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 企业账号相关接口
 */
public interface OrgService {

    /**
     * 新建公司
     */
    @POST("/vcs/corporation/create")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporation>> createCorporation(@Field("name") String name);

    /**
     * 获取公司列表
     */
    @POST("/vcs/corporation/my-corps")
    @FormUrlEncoded
    Observable<BaseResponse<MtBaseListData<MtListCompanyData>>> listMyCorporations(@Field("offset") int offset,
                                                                                   @Field("limit") int limit);

    /**
     * 切换公司
     */
    @POST("/vcs/account/switch-corp")
    @FormUrlEncoded
    Observable<BaseResponse<MtLoginResponseData>> switchCorporation(@Field("corp_id") String corpId);

    /**
     * 解散公司
     */
    @POST("/vcs/corporation/delete")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporation>> deleteCorporation(@Field("corp_id") String corpId);

    /**
     * 修改公司名称
     */
    @POST("/vcs/corporation/update")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporation>> updateCorporation(@Field("corp_id") String corpId,
                                                              @Field("name") String name);

    /**
     * 通过账号名邀请成员
     */
    @POST("/vcs/corporation/add-member")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporationAccount>> addMemberByName(@Field("corp_id") String corpId,
                                                                   @Field("acc_name") String accName,
                                                                   @Field("member_type") int memberType,
                                                                   @Field("nickname") String nickname,
                                                                   @Field("third_corp_name") String thirdCorpName);

    /**
     * 通过账号名邀请成员并指定角色
     */
    @POST("/vcs/corporation/add-member")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporationAccount>> addMemberByNameWithRole(@Field("corp_id") String corpId,
                                                                                @Field("acc_name") String accName,
                                                                                @Field("role") int role,
                                                                                @Field("nickname") String nickname);

    /**
     * 通过账号 ID 添加成员
     */
    @POST("/vcs/corporation/add-member")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporationAccount>> addMemberById(@Field("corp_id") String corpId,
                                                                 @Field("acc_id") String accId,
                                                                 @Field("role") int role,
                                                                 @Field("nickname") String nickname);

    /**
     * 修改企业账号
     *
     * @param thirdCorpName 附加公司名称
     */
    @POST("/vcs/corporation/update-member")
    @FormUrlEncoded
    Observable<BaseResponse<MtCorporationAccount>> updateMember(@Field("corp_id") String corpId,
                                                                @Field("acc_id") String accId,
                                                                @Field("role") int role,
                                                                @Field("nickname") String nickname,
                                                                @Field("third_corp_name") String thirdCorpName);

    /**
     * 删除企业账号
     */
    @POST("/vcs/corporation/delete-member")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMember(@Field("corp_id") String corpId,
                                          @Field("acc_id") String accId);

    /**
     * 退出公司
     */
    @POST("/vcs/corporation/delete-member/by/self")
    @FormUrlEncoded
    Observable<BaseResponse> leaveCorporation(@Field("corp_id") String corpId,
                                              @Field("acc_id") String accId);

    /**
     * 提交企业认证
     */
    @POST("/vcs/corporation/corp/audit/set")
    @FormUrlEncoded
    Observable<BaseResponse<MtCertification>> setCertificationAudit(@Field("corp_id") String corpId,
                                                                    @Field("corp_name") String corpName,
                                                                    @Field("card_type") String cardType,
                                                                    @Field("corp_license") String corpLicense,
                                                                    @Field("corp_license_name") String corpLicenseName,
                                                                    @Field("corp_license_pic") String corpLicensePic,
                                                                    @Field("corp_representative") String corpRepresentative,
                                                                    @Field("corp_city") String corpCity,
                                                                    @Field("certificate_incumbency") String certificationIncumbency,
                                                                    @Field("audit_status") int auditStatus,
                                                                    @Field("corp_type") int corpType,
                                                                    @Field("corp_address") String corpAddress);

    /**
     * 获取认证信息
     */
    @POST("/vcs/corporation/corp/audit/get")
    @FormUrlEncoded
    Observable<BaseResponse<MtCertification>> getCertificationAudit(@Field("corp_id") String corpId);

    /**
     * 检查公司能否注销
     */
    @POST("/vcs/account/check-corp-cancel")
    @FormUrlEncoded
    Observable<BaseResponse<MtCheckDismissResponseData>> checkCorpCancel(@Field("corp_id") String corpId);
}
