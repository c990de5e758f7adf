/*
 * Upload callbacks for files and for pictures; each success returns a path string, and each
 * failure returns the message together with a list of strings.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

import java.util.List;

public interface IFileView extends IBaseView {

    void onUploadFileSuccess(String path);

    void onUploadFileFailure(String msg,List<String> fileList);

    void onUploadPictureSuccess(String path);

    void onUploadPictureFailure(String msg,List<String> pList);

}
