package androidx.databinding;

/**
 * The app's entry to data binding: DataBindingUtil finds the app's layouts through it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorrotia.parkinfrasupervisor.DataBinderMapperImpl());
    }
}
