package com.solrario.mtalk.constants;

/**
 * Request parameters shared by the models.
 */
public class ParamsConstant {

    /**
     * Page size of paged requests.
     */
    public static final int REQUEST_NUM = 20;
}
