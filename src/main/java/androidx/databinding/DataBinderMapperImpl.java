package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (a Gradle build generates it). It looks layouts up in the app's
 * mapper, br.com.velrerix.DataBinderMapperImpl, which it loads by name on the first lookup once that
 * class is in the build. Until then DataBindingUtil finds no layout: the hand-written bindings'
 * static inflate and bind build themselves, and the activity delegate (viewbinding.viewBinding)
 * builds its binding from the content view.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("br.com.velrerix");
  }
}
