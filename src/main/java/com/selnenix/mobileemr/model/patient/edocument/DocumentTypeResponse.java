package com.selnenix.mobileemr.model.patient.edocument;

import com.selnenix.mobileemr.model.labs.BaseListResult;

/**
 * The document types reply: {"data": [document type, ...], "success": true}.
 */
public class DocumentTypeResponse extends BaseListResult<DocumentType> {
}
