package com.zendaza.wutongguo.cp.util;

import android.content.Context;
import android.content.Intent;

import com.zendaza.wutongguo.company.bean.CompanyInfoBean;
import com.zendaza.wutongguo.company.widget.WebService;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.widget.PhotoPicker;

import java.io.File;

/**
 * Uploads a company picture for the recruiter's web pages: upload(type) ("visual", "logo" or
 * "license") offers the camera or the album, upload(File) crops the picked file and upload(Intent)
 * sends the cropped picture for the logged-in company (request codes 4021 to 4023).
 */
public class ImageUploader extends PhotoPicker {

    private String type = "";

    public ImageUploader(Context context) {
        super(context, 4021);
    }

    public void upload(String type) {
        this.type = type;
        showPicker(null);
    }

    public void upload(File file) {
        startCrop(file);
    }

    public void upload(Intent data) {
        handleCropResult(data);
    }

    @Override
    protected boolean uploadPhoto(String stream) {
        CompanyInfoBean login = SharePreferenceManager.getInstance().getCpLoginInfo();
        if (login == null) {
            return false;
        }
        String result = "-1";
        if ("visual".equals(type)) {
            result = WebService.INSTANCE.CpUploadVisual(stream, login.getCpAccountID(), login.getCpMainID(), login.getToken());
        } else if ("logo".equals(type)) {
            result = WebService.INSTANCE.CpUploadLoGo(stream, login.getCpAccountID(), login.getCpMainID(), login.getToken());
        } else if ("license".equals(type)) {
            result = WebService.INSTANCE.CpUploadLicence(stream, login.getCpAccountID(), login.getCpMainID(), login.getToken());
        }
        return !"-1".equals(result) && !"0".equals(result);
    }
}
