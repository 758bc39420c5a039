package com.selnenix.mobileemr.model.patient.edocument;

import com.selnenix.mobileemr.model.labs.BaseListResult;

/**
 * The folders reply: {"data": [folder, ...], "success": true}.
 */
public class FoldersResponse extends BaseListResult<Folder> {
}
