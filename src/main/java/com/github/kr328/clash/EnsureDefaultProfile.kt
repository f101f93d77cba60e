package com.github.kr328.clash

import android.util.Log
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Does nothing if any profile already exists.
 */
internal suspend fun IProfileManager.ensureDefaultProfile() {
    if (queryAll().isNotEmpty()) return

    delay(2500)

    // 대체용 기본 URL 목록, 첫 번째가 프로필 URL
    val baseUrls = listOf(
        "https://gitlab.com/example/profiles/-/raw/main",
        "https://mirror.example",
        "https://cdn.example",
    ).filter { it.isNotEmpty() }

    val fileName = "android.yaml"
    
    // 전체 URL 배열 생성
    val allUrls = baseUrls.map { "$it/$fileName" }
    // The profile is created with the first URL. An empty list would make this index throw.
    val itemUrl = allUrls[0] // 첫 번째 URL을 프로필 URL로 사용

    // 프로파일 생성
    val uuid = create(Profile.Type.Url, "ExampleApp", itemUrl)
    
    // fetch 시도: 최대 2회, 전체 URL을 순서대로 시도
    var success = false
    // Two rounds over every URL. With 3 URLs that is at most 6 attempts, with 1 s after each
    // failure and 2 s after each failed round.
    repeat(2) {
        if (!success) {
            for (url in allUrls) {
                try {
                    // 24 * 60 minutes = 86,400,000 ms.
                    patch(uuid, "ExampleApp", url, TimeUnit.MINUTES.toMillis(24 * 60)) // 24시간 간격 업데이트
                    commit(uuid, null)
                    success = true
                    break
                } catch (e: Exception) {
                    Log.e("ExampleApp", "update FAILED: ${e.message}", e)
                    delay(1000)
                }
            }

            if (!success) {
                // 모든 URL 실패 시 2초 대기
                delay(2000)
            }
        }
    }

    // If every attempt failed, the created profile is kept but not made active.
    if (!success) {
        return
    }

    // 성공 시 프로필 활성화
    queryByUUID(uuid)?.also { setActive(it) }
}
