package com.mellera.videointercom.repo

/**
 * Where a request a screen waits on stands.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
