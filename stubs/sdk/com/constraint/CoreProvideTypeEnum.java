package com.constraint;

/** Stand-in for the SingSound speech-evaluation SDK (vendor aar with a native engine): where the evaluation runs. */
public enum CoreProvideTypeEnum {
    CLOUD
}
