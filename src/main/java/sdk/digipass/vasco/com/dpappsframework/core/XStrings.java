/*
 * Serves a fixed set of text constants by index: each public accessor asks StringLookup for the
 * raw entry at a numbered index and hands it to the one shared XStrings instance. That instance
 * runs the entry through TextUtils.decrypt when the static stringsEncrypted flag is set, and
 * otherwise returns it as is. Results are memoized in a HashMap on that instance, keyed by the raw
 * looked-up value. The numbered getStringResourceNNNN methods form the lower layer; each named
 * accessor forwards to one numbered method, and three alias names forward to another named
 * accessor. The static initializer registers the class with StringLookup, and Java class
 * initialization runs it before the first lookup.
 */
package sdk.digipass.vasco.com.dpappsframework.core;

import java.util.HashMap;

import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

import stringtable.StringLookup;

/**
 * Callers reach this class only through static methods, and every one of those routes its value
 * through the lazily created instance, so a single cache serves all accessors. Callers get String
 * results and never the instance itself, because getInstance is private.
 */
public class XStrings
{
    /**
     * Selects one of the two branches of decryptIfEncrypted. As a static boolean it is false until
     * assigned, and while it is false every looked-up value is returned unchanged. It is read on
     * each cache miss, not at construction, so a change in its value affects only strings not yet
     * cached; entries already stored keep the result computed under the earlier setting.
     */
    private static boolean stringsEncrypted;
    /**
     * The one instance that owns the cache. It starts null and getInstance fills it on the first
     * request. Nothing in the class sets it back to null, so once created it lives as long as the
     * class does, and the cache with it.
     */
    private static XStrings sharedInstance;
    /**
     * Memo from the raw looked-up value to the processed result. This class only adds entries and
     * never removes them. Through the accessors shown, it grows to at most one entry per distinct
     * raw value among the indices actually requested: at most 276 entries for the 276 numbered
     * accessors, and fewer when two indices return equal strings.
     */
    private HashMap<String, String> decryptedStrings = new HashMap<>();

    // Registers this class with the string table before any lookup.
    static {
        // Class initialization runs this block before any static method of XStrings executes, so
        // every accessor finds StringLookup already set up for this class. If the call throws,
        // Java marks the class initialization as failed: the first use reports
        // ExceptionInInitializerError and later uses report NoClassDefFoundError, so no accessor
        // can run at all.
        StringLookup.initialize(XStrings.class, 130);
    }

    /**
     * Private, so the only instance is the one getInstance builds, and no caller can create a
     * second instance with a separate cache of its own.
     */
    private XStrings() { }

    /**
     * Lowest index in the table. A call such as getStringResource4347() runs in three steps.
     * First, getInstance yields the shared instance, creating it on the very first call from any
     * accessor. Second, StringLookup.lookup(4347) fetches the raw entry. Third, getDecryptedString
     * either returns the result stored for that raw value or computes and stores it. The lookup
     * itself runs on every call; only the processing step is skipped on a repeat.
     */
    public static String getStringResource4347() {
        return getInstance().getDecryptedString(StringLookup.lookup(4347));
    }
    /**
     * The literal passed to lookup matches the number in the method name, while named accessors
     * choose their text by calling the method name. The two must change together: editing only the
     * argument 4348 would make O2 return a different entry while the method it calls still reads
     * as 4348.
     */
    public static String getStringResource4348() {
        return getInstance().getDecryptedString(StringLookup.lookup(4348));
    }
    /**
     * If StringLookup.lookup throws for an index, the exception reaches the caller before
     * getDecryptedString runs. Nothing is stored in the cache, so a later call for the same index
     * performs the lookup again instead of seeing a remembered failure.
     */
    public static String getStringResource4349() {
        return getInstance().getDecryptedString(StringLookup.lookup(4349));
    }
    public static String getStringResource4350() {
        return getInstance().getDecryptedString(StringLookup.lookup(4350));
    }
    /**
     * Java evaluates the receiver expression getInstance() before the lookup argument. The shared
     * instance therefore exists after this call even if the lookup then fails.
     */
    public static String getStringResource4351() {
        return getInstance().getDecryptedString(StringLookup.lookup(4351));
    }
    public static String getStringResource4352() {
        return getInstance().getDecryptedString(StringLookup.lookup(4352));
    }
    public static String getStringResource4353() {
        return getInstance().getDecryptedString(StringLookup.lookup(4353));
    }
    public static String getStringResource4354() {
        return getInstance().getDecryptedString(StringLookup.lookup(4354));
    }
    public static String getStringResource4355() {
        return getInstance().getDecryptedString(StringLookup.lookup(4355));
    }
    public static String getStringResource4356() {
        return getInstance().getDecryptedString(StringLookup.lookup(4356));
    }
    public static String getStringResource4357() {
        return getInstance().getDecryptedString(StringLookup.lookup(4357));
    }
    public static String getStringResource4358() {
        return getInstance().getDecryptedString(StringLookup.lookup(4358));
    }
    public static String getStringResource4359() {
        return getInstance().getDecryptedString(StringLookup.lookup(4359));
    }
    public static String getStringResource4360() {
        return getInstance().getDecryptedString(StringLookup.lookup(4360));
    }
    public static String getStringResource4361() {
        return getInstance().getDecryptedString(StringLookup.lookup(4361));
    }
    public static String getStringResource4362() {
        return getInstance().getDecryptedString(StringLookup.lookup(4362));
    }
    public static String getStringResource4363() {
        return getInstance().getDecryptedString(StringLookup.lookup(4363));
    }
    public static String getStringResource4364() {
        return getInstance().getDecryptedString(StringLookup.lookup(4364));
    }
    public static String getStringResource4365() {
        return getInstance().getDecryptedString(StringLookup.lookup(4365));
    }
    public static String getStringResource4366() {
        return getInstance().getDecryptedString(StringLookup.lookup(4366));
    }
    public static String getStringResource4367() {
        return getInstance().getDecryptedString(StringLookup.lookup(4367));
    }
    public static String getStringResource4368() {
        return getInstance().getDecryptedString(StringLookup.lookup(4368));
    }
    public static String getStringResource4369() {
        return getInstance().getDecryptedString(StringLookup.lookup(4369));
    }
    public static String getStringResource4370() {
        return getInstance().getDecryptedString(StringLookup.lookup(4370));
    }
    /**
     * First entry read by a descriptive named accessor, acceptHeaderName. Indices 4347 to 4360 are
     * read by the two-character names N2 through a3, which come first in the list because
     * uppercase letters sort before lowercase ones in ASCII.
     */
    public static String getStringResource4371() {
        return getInstance().getDecryptedString(StringLookup.lookup(4371));
    }
    public static String getStringResource4372() {
        return getInstance().getDecryptedString(StringLookup.lookup(4372));
    }
    public static String getStringResource4373() {
        return getInstance().getDecryptedString(StringLookup.lookup(4373));
    }
    public static String getStringResource4374() {
        return getInstance().getDecryptedString(StringLookup.lookup(4374));
    }
    public static String getStringResource4375() {
        return getInstance().getDecryptedString(StringLookup.lookup(4375));
    }
    public static String getStringResource4376() {
        return getInstance().getDecryptedString(StringLookup.lookup(4376));
    }
    public static String getStringResource4377() {
        return getInstance().getDecryptedString(StringLookup.lookup(4377));
    }
    public static String getStringResource4378() {
        return getInstance().getDecryptedString(StringLookup.lookup(4378));
    }
    public static String getStringResource4379() {
        return getInstance().getDecryptedString(StringLookup.lookup(4379));
    }
    public static String getStringResource4380() {
        return getInstance().getDecryptedString(StringLookup.lookup(4380));
    }
    public static String getStringResource4381() {
        return getInstance().getDecryptedString(StringLookup.lookup(4381));
    }
    public static String getStringResource4382() {
        return getInstance().getDecryptedString(StringLookup.lookup(4382));
    }
    public static String getStringResource4383() {
        return getInstance().getDecryptedString(StringLookup.lookup(4383));
    }
    public static String getStringResource4384() {
        return getInstance().getDecryptedString(StringLookup.lookup(4384));
    }
    public static String getStringResource4385() {
        return getInstance().getDecryptedString(StringLookup.lookup(4385));
    }
    public static String getStringResource4386() {
        return getInstance().getDecryptedString(StringLookup.lookup(4386));
    }
    public static String getStringResource4387() {
        return getInstance().getDecryptedString(StringLookup.lookup(4387));
    }
    public static String getStringResource4388() {
        return getInstance().getDecryptedString(StringLookup.lookup(4388));
    }
    public static String getStringResource4389() {
        return getInstance().getDecryptedString(StringLookup.lookup(4389));
    }
    public static String getStringResource4390() {
        return getInstance().getDecryptedString(StringLookup.lookup(4390));
    }
    public static String getStringResource4391() {
        return getInstance().getDecryptedString(StringLookup.lookup(4391));
    }
    public static String getStringResource4392() {
        return getInstance().getDecryptedString(StringLookup.lookup(4392));
    }
    public static String getStringResource4393() {
        return getInstance().getDecryptedString(StringLookup.lookup(4393));
    }
    public static String getStringResource4394() {
        return getInstance().getDecryptedString(StringLookup.lookup(4394));
    }
    public static String getStringResource4395() {
        return getInstance().getDecryptedString(StringLookup.lookup(4395));
    }
    public static String getStringResource4396() {
        return getInstance().getDecryptedString(StringLookup.lookup(4396));
    }
    public static String getStringResource4397() {
        return getInstance().getDecryptedString(StringLookup.lookup(4397));
    }
    public static String getStringResource4398() {
        return getInstance().getDecryptedString(StringLookup.lookup(4398));
    }
    public static String getStringResource4399() {
        return getInstance().getDecryptedString(StringLookup.lookup(4399));
    }
    public static String getStringResource4400() {
        return getInstance().getDecryptedString(StringLookup.lookup(4400));
    }
    public static String getStringResource4401() {
        return getInstance().getDecryptedString(StringLookup.lookup(4401));
    }
    public static String getStringResource4402() {
        return getInstance().getDecryptedString(StringLookup.lookup(4402));
    }
    public static String getStringResource4403() {
        return getInstance().getDecryptedString(StringLookup.lookup(4403));
    }
    public static String getStringResource4404() {
        return getInstance().getDecryptedString(StringLookup.lookup(4404));
    }
    public static String getStringResource4405() {
        return getInstance().getDecryptedString(StringLookup.lookup(4405));
    }
    public static String getStringResource4406() {
        return getInstance().getDecryptedString(StringLookup.lookup(4406));
    }
    public static String getStringResource4407() {
        return getInstance().getDecryptedString(StringLookup.lookup(4407));
    }
    public static String getStringResource4408() {
        return getInstance().getDecryptedString(StringLookup.lookup(4408));
    }
    public static String getStringResource4409() {
        return getInstance().getDecryptedString(StringLookup.lookup(4409));
    }
    public static String getStringResource4410() {
        return getInstance().getDecryptedString(StringLookup.lookup(4410));
    }
    public static String getStringResource4411() {
        return getInstance().getDecryptedString(StringLookup.lookup(4411));
    }
    public static String getStringResource4412() {
        return getInstance().getDecryptedString(StringLookup.lookup(4412));
    }
    public static String getStringResource4413() {
        return getInstance().getDecryptedString(StringLookup.lookup(4413));
    }
    public static String getStringResource4414() {
        return getInstance().getDecryptedString(StringLookup.lookup(4414));
    }
    public static String getStringResource4415() {
        return getInstance().getDecryptedString(StringLookup.lookup(4415));
    }
    public static String getStringResource4416() {
        return getInstance().getDecryptedString(StringLookup.lookup(4416));
    }
    public static String getStringResource4417() {
        return getInstance().getDecryptedString(StringLookup.lookup(4417));
    }
    public static String getStringResource4418() {
        return getInstance().getDecryptedString(StringLookup.lookup(4418));
    }
    /**
     * Reached under three names: httpMethodGet calls this method, and httpGetMethod and
     * methodGetName both call httpMethodGet. After the first use all three return the same cached
     * String reference, and changing the index here changes all three at once. httpMethodPost
     * reads the separate entry 4420.
     */
    public static String getStringResource4419() {
        return getInstance().getDecryptedString(StringLookup.lookup(4419));
    }
    public static String getStringResource4420() {
        return getInstance().getDecryptedString(StringLookup.lookup(4420));
    }
    public static String getStringResource4421() {
        return getInstance().getDecryptedString(StringLookup.lookup(4421));
    }
    public static String getStringResource4422() {
        return getInstance().getDecryptedString(StringLookup.lookup(4422));
    }
    public static String getStringResource4423() {
        return getInstance().getDecryptedString(StringLookup.lookup(4423));
    }
    public static String getStringResource4424() {
        return getInstance().getDecryptedString(StringLookup.lookup(4424));
    }
    public static String getStringResource4425() {
        return getInstance().getDecryptedString(StringLookup.lookup(4425));
    }
    public static String getStringResource4426() {
        return getInstance().getDecryptedString(StringLookup.lookup(4426));
    }
    public static String getStringResource4427() {
        return getInstance().getDecryptedString(StringLookup.lookup(4427));
    }
    public static String getStringResource4428() {
        return getInstance().getDecryptedString(StringLookup.lookup(4428));
    }
    public static String getStringResource4429() {
        return getInstance().getDecryptedString(StringLookup.lookup(4429));
    }
    public static String getStringResource4430() {
        return getInstance().getDecryptedString(StringLookup.lookup(4430));
    }
    public static String getStringResource4431() {
        return getInstance().getDecryptedString(StringLookup.lookup(4431));
    }
    public static String getStringResource4432() {
        return getInstance().getDecryptedString(StringLookup.lookup(4432));
    }
    public static String getStringResource4433() {
        return getInstance().getDecryptedString(StringLookup.lookup(4433));
    }
    public static String getStringResource4434() {
        return getInstance().getDecryptedString(StringLookup.lookup(4434));
    }
    public static String getStringResource4435() {
        return getInstance().getDecryptedString(StringLookup.lookup(4435));
    }
    public static String getStringResource4436() {
        return getInstance().getDecryptedString(StringLookup.lookup(4436));
    }
    public static String getStringResource4437() {
        return getInstance().getDecryptedString(StringLookup.lookup(4437));
    }
    public static String getStringResource4438() {
        return getInstance().getDecryptedString(StringLookup.lookup(4438));
    }
    public static String getStringResource4439() {
        return getInstance().getDecryptedString(StringLookup.lookup(4439));
    }
    public static String getStringResource4440() {
        return getInstance().getDecryptedString(StringLookup.lookup(4440));
    }
    public static String getStringResource4441() {
        return getInstance().getDecryptedString(StringLookup.lookup(4441));
    }
    public static String getStringResource4442() {
        return getInstance().getDecryptedString(StringLookup.lookup(4442));
    }
    public static String getStringResource4443() {
        return getInstance().getDecryptedString(StringLookup.lookup(4443));
    }
    public static String getStringResource4444() {
        return getInstance().getDecryptedString(StringLookup.lookup(4444));
    }
    public static String getStringResource4445() {
        return getInstance().getDecryptedString(StringLookup.lookup(4445));
    }
    public static String getStringResource4446() {
        return getInstance().getDecryptedString(StringLookup.lookup(4446));
    }
    public static String getStringResource4447() {
        return getInstance().getDecryptedString(StringLookup.lookup(4447));
    }
    public static String getStringResource4448() {
        return getInstance().getDecryptedString(StringLookup.lookup(4448));
    }
    public static String getStringResource4449() {
        return getInstance().getDecryptedString(StringLookup.lookup(4449));
    }
    public static String getStringResource4450() {
        return getInstance().getDecryptedString(StringLookup.lookup(4450));
    }
    public static String getStringResource4451() {
        return getInstance().getDecryptedString(StringLookup.lookup(4451));
    }
    public static String getStringResource4452() {
        return getInstance().getDecryptedString(StringLookup.lookup(4452));
    }
    public static String getStringResource4453() {
        return getInstance().getDecryptedString(StringLookup.lookup(4453));
    }
    public static String getStringResource4454() {
        return getInstance().getDecryptedString(StringLookup.lookup(4454));
    }
    public static String getStringResource4455() {
        return getInstance().getDecryptedString(StringLookup.lookup(4455));
    }
    public static String getStringResource4456() {
        return getInstance().getDecryptedString(StringLookup.lookup(4456));
    }
    public static String getStringResource4457() {
        return getInstance().getDecryptedString(StringLookup.lookup(4457));
    }
    public static String getStringResource4458() {
        return getInstance().getDecryptedString(StringLookup.lookup(4458));
    }
    public static String getStringResource4459() {
        return getInstance().getDecryptedString(StringLookup.lookup(4459));
    }
    public static String getStringResource4460() {
        return getInstance().getDecryptedString(StringLookup.lookup(4460));
    }
    public static String getStringResource4461() {
        return getInstance().getDecryptedString(StringLookup.lookup(4461));
    }
    public static String getStringResource4462() {
        return getInstance().getDecryptedString(StringLookup.lookup(4462));
    }
    public static String getStringResource4463() {
        return getInstance().getDecryptedString(StringLookup.lookup(4463));
    }
    public static String getStringResource4464() {
        return getInstance().getDecryptedString(StringLookup.lookup(4464));
    }
    public static String getStringResource4465() {
        return getInstance().getDecryptedString(StringLookup.lookup(4465));
    }
    public static String getStringResource4466() {
        return getInstance().getDecryptedString(StringLookup.lookup(4466));
    }
    public static String getStringResource4467() {
        return getInstance().getDecryptedString(StringLookup.lookup(4467));
    }
    public static String getStringResource4468() {
        return getInstance().getDecryptedString(StringLookup.lookup(4468));
    }
    public static String getStringResource4469() {
        return getInstance().getDecryptedString(StringLookup.lookup(4469));
    }
    public static String getStringResource4470() {
        return getInstance().getDecryptedString(StringLookup.lookup(4470));
    }
    public static String getStringResource4471() {
        return getInstance().getDecryptedString(StringLookup.lookup(4471));
    }
    public static String getStringResource4472() {
        return getInstance().getDecryptedString(StringLookup.lookup(4472));
    }
    public static String getStringResource4473() {
        return getInstance().getDecryptedString(StringLookup.lookup(4473));
    }
    public static String getStringResource4474() {
        return getInstance().getDecryptedString(StringLookup.lookup(4474));
    }
    public static String getStringResource4475() {
        return getInstance().getDecryptedString(StringLookup.lookup(4475));
    }
    public static String getStringResource4476() {
        return getInstance().getDecryptedString(StringLookup.lookup(4476));
    }
    public static String getStringResource4477() {
        return getInstance().getDecryptedString(StringLookup.lookup(4477));
    }
    public static String getStringResource4478() {
        return getInstance().getDecryptedString(StringLookup.lookup(4478));
    }
    public static String getStringResource4479() {
        return getInstance().getDecryptedString(StringLookup.lookup(4479));
    }
    /**
     * Read by legacyResultFieldDefault. The next named accessor, legacySourceFieldDefault, reads
     * 4462 rather than 4461, so from there on a named accessor's index is no longer 4347 plus its
     * zero-based position in the list. For example, legacyResultFieldDefault at position 113 reads
     * 4460, but position 114 reads 4462.
     */
    public static String getStringResource4480() {
        return getInstance().getDecryptedString(StringLookup.lookup(4480));
    }
    public static String getStringResource4481() {
        return getInstance().getDecryptedString(StringLookup.lookup(4481));
    }
    public static String getStringResource4482() {
        return getInstance().getDecryptedString(StringLookup.lookup(4482));
    }
    public static String getStringResource4483() {
        return getInstance().getDecryptedString(StringLookup.lookup(4483));
    }
    public static String getStringResource4484() {
        return getInstance().getDecryptedString(StringLookup.lookup(4484));
    }
    public static String getStringResource4485() {
        return getInstance().getDecryptedString(StringLookup.lookup(4485));
    }
    public static String getStringResource4486() {
        return getInstance().getDecryptedString(StringLookup.lookup(4486));
    }
    public static String getStringResource4487() {
        return getInstance().getDecryptedString(StringLookup.lookup(4487));
    }
    public static String getStringResource4488() {
        return getInstance().getDecryptedString(StringLookup.lookup(4488));
    }
    public static String getStringResource4489() {
        return getInstance().getDecryptedString(StringLookup.lookup(4489));
    }
    public static String getStringResource4490() {
        return getInstance().getDecryptedString(StringLookup.lookup(4490));
    }
    public static String getStringResource4491() {
        return getInstance().getDecryptedString(StringLookup.lookup(4491));
    }
    /**
     * Read by resetValue, which getResetValue in turn calls. Both names end at this single lookup
     * and share one cache entry, so they cannot return different text.
     */
    public static String getStringResource4492() {
        return getInstance().getDecryptedString(StringLookup.lookup(4492));
    }
    public static String getStringResource4493() {
        return getInstance().getDecryptedString(StringLookup.lookup(4493));
    }
    public static String getStringResource4494() {
        return getInstance().getDecryptedString(StringLookup.lookup(4494));
    }
    public static String getStringResource4495() {
        return getInstance().getDecryptedString(StringLookup.lookup(4495));
    }
    public static String getStringResource4496() {
        return getInstance().getDecryptedString(StringLookup.lookup(4496));
    }
    public static String getStringResource4497() {
        return getInstance().getDecryptedString(StringLookup.lookup(4497));
    }
    public static String getStringResource4498() {
        return getInstance().getDecryptedString(StringLookup.lookup(4498));
    }
    public static String getStringResource4499() {
        return getInstance().getDecryptedString(StringLookup.lookup(4499));
    }
    public static String getStringResource4500() {
        return getInstance().getDecryptedString(StringLookup.lookup(4500));
    }
    public static String getStringResource4501() {
        return getInstance().getDecryptedString(StringLookup.lookup(4501));
    }
    public static String getStringResource4502() {
        return getInstance().getDecryptedString(StringLookup.lookup(4502));
    }
    public static String getStringResource4503() {
        return getInstance().getDecryptedString(StringLookup.lookup(4503));
    }
    public static String getStringResource4504() {
        return getInstance().getDecryptedString(StringLookup.lookup(4504));
    }
    public static String getStringResource4505() {
        return getInstance().getDecryptedString(StringLookup.lookup(4505));
    }
    public static String getStringResource4506() {
        return getInstance().getDecryptedString(StringLookup.lookup(4506));
    }
    public static String getStringResource4507() {
        return getInstance().getDecryptedString(StringLookup.lookup(4507));
    }
    public static String getStringResource4508() {
        return getInstance().getDecryptedString(StringLookup.lookup(4508));
    }
    public static String getStringResource4509() {
        return getInstance().getDecryptedString(StringLookup.lookup(4509));
    }
    public static String getStringResource4510() {
        return getInstance().getDecryptedString(StringLookup.lookup(4510));
    }
    public static String getStringResource4511() {
        return getInstance().getDecryptedString(StringLookup.lookup(4511));
    }
    public static String getStringResource4512() {
        return getInstance().getDecryptedString(StringLookup.lookup(4512));
    }
    public static String getStringResource4513() {
        return getInstance().getDecryptedString(StringLookup.lookup(4513));
    }
    public static String getStringResource4514() {
        return getInstance().getDecryptedString(StringLookup.lookup(4514));
    }
    public static String getStringResource4515() {
        return getInstance().getDecryptedString(StringLookup.lookup(4515));
    }
    public static String getStringResource4516() {
        return getInstance().getDecryptedString(StringLookup.lookup(4516));
    }
    /**
     * Highest index that a named accessor forwards to, in this case xfad. Its lookup and caching
     * behave exactly like those of every other numbered accessor.
     */
    public static String getStringResource4517() {
        return getInstance().getDecryptedString(StringLookup.lookup(4517));
    }
    /**
     * From this index up to 4622, code in this class reaches the entries only through their
     * numbered names. They go through the same getInstance, lookup and cache path as the entries
     * that have named accessors.
     */
    public static String getStringResource4518() {
        return getInstance().getDecryptedString(StringLookup.lookup(4518));
    }
    public static String getStringResource4519() {
        return getInstance().getDecryptedString(StringLookup.lookup(4519));
    }
    public static String getStringResource4520() {
        return getInstance().getDecryptedString(StringLookup.lookup(4520));
    }
    public static String getStringResource4521() {
        return getInstance().getDecryptedString(StringLookup.lookup(4521));
    }
    public static String getStringResource4522() {
        return getInstance().getDecryptedString(StringLookup.lookup(4522));
    }
    public static String getStringResource4523() {
        return getInstance().getDecryptedString(StringLookup.lookup(4523));
    }
    public static String getStringResource4524() {
        return getInstance().getDecryptedString(StringLookup.lookup(4524));
    }
    public static String getStringResource4525() {
        return getInstance().getDecryptedString(StringLookup.lookup(4525));
    }
    public static String getStringResource4526() {
        return getInstance().getDecryptedString(StringLookup.lookup(4526));
    }
    public static String getStringResource4527() {
        return getInstance().getDecryptedString(StringLookup.lookup(4527));
    }
    public static String getStringResource4528() {
        return getInstance().getDecryptedString(StringLookup.lookup(4528));
    }
    public static String getStringResource4529() {
        return getInstance().getDecryptedString(StringLookup.lookup(4529));
    }
    public static String getStringResource4530() {
        return getInstance().getDecryptedString(StringLookup.lookup(4530));
    }
    public static String getStringResource4531() {
        return getInstance().getDecryptedString(StringLookup.lookup(4531));
    }
    public static String getStringResource4532() {
        return getInstance().getDecryptedString(StringLookup.lookup(4532));
    }
    public static String getStringResource4533() {
        return getInstance().getDecryptedString(StringLookup.lookup(4533));
    }
    public static String getStringResource4534() {
        return getInstance().getDecryptedString(StringLookup.lookup(4534));
    }
    public static String getStringResource4535() {
        return getInstance().getDecryptedString(StringLookup.lookup(4535));
    }
    public static String getStringResource4536() {
        return getInstance().getDecryptedString(StringLookup.lookup(4536));
    }
    public static String getStringResource4537() {
        return getInstance().getDecryptedString(StringLookup.lookup(4537));
    }
    public static String getStringResource4538() {
        return getInstance().getDecryptedString(StringLookup.lookup(4538));
    }
    public static String getStringResource4539() {
        return getInstance().getDecryptedString(StringLookup.lookup(4539));
    }
    public static String getStringResource4540() {
        return getInstance().getDecryptedString(StringLookup.lookup(4540));
    }
    public static String getStringResource4541() {
        return getInstance().getDecryptedString(StringLookup.lookup(4541));
    }
    public static String getStringResource4542() {
        return getInstance().getDecryptedString(StringLookup.lookup(4542));
    }
    public static String getStringResource4543() {
        return getInstance().getDecryptedString(StringLookup.lookup(4543));
    }
    public static String getStringResource4544() {
        return getInstance().getDecryptedString(StringLookup.lookup(4544));
    }
    public static String getStringResource4545() {
        return getInstance().getDecryptedString(StringLookup.lookup(4545));
    }
    public static String getStringResource4546() {
        return getInstance().getDecryptedString(StringLookup.lookup(4546));
    }
    public static String getStringResource4547() {
        return getInstance().getDecryptedString(StringLookup.lookup(4547));
    }
    public static String getStringResource4548() {
        return getInstance().getDecryptedString(StringLookup.lookup(4548));
    }
    public static String getStringResource4549() {
        return getInstance().getDecryptedString(StringLookup.lookup(4549));
    }
    public static String getStringResource4550() {
        return getInstance().getDecryptedString(StringLookup.lookup(4550));
    }
    public static String getStringResource4551() {
        return getInstance().getDecryptedString(StringLookup.lookup(4551));
    }
    public static String getStringResource4552() {
        return getInstance().getDecryptedString(StringLookup.lookup(4552));
    }
    public static String getStringResource4553() {
        return getInstance().getDecryptedString(StringLookup.lookup(4553));
    }
    public static String getStringResource4554() {
        return getInstance().getDecryptedString(StringLookup.lookup(4554));
    }
    public static String getStringResource4555() {
        return getInstance().getDecryptedString(StringLookup.lookup(4555));
    }
    public static String getStringResource4556() {
        return getInstance().getDecryptedString(StringLookup.lookup(4556));
    }
    public static String getStringResource4557() {
        return getInstance().getDecryptedString(StringLookup.lookup(4557));
    }
    public static String getStringResource4558() {
        return getInstance().getDecryptedString(StringLookup.lookup(4558));
    }
    public static String getStringResource4559() {
        return getInstance().getDecryptedString(StringLookup.lookup(4559));
    }
    public static String getStringResource4560() {
        return getInstance().getDecryptedString(StringLookup.lookup(4560));
    }
    public static String getStringResource4561() {
        return getInstance().getDecryptedString(StringLookup.lookup(4561));
    }
    public static String getStringResource4562() {
        return getInstance().getDecryptedString(StringLookup.lookup(4562));
    }
    public static String getStringResource4563() {
        return getInstance().getDecryptedString(StringLookup.lookup(4563));
    }
    public static String getStringResource4564() {
        return getInstance().getDecryptedString(StringLookup.lookup(4564));
    }
    public static String getStringResource4565() {
        return getInstance().getDecryptedString(StringLookup.lookup(4565));
    }
    public static String getStringResource4566() {
        return getInstance().getDecryptedString(StringLookup.lookup(4566));
    }
    public static String getStringResource4567() {
        return getInstance().getDecryptedString(StringLookup.lookup(4567));
    }
    public static String getStringResource4568() {
        return getInstance().getDecryptedString(StringLookup.lookup(4568));
    }
    public static String getStringResource4569() {
        return getInstance().getDecryptedString(StringLookup.lookup(4569));
    }
    public static String getStringResource4570() {
        return getInstance().getDecryptedString(StringLookup.lookup(4570));
    }
    public static String getStringResource4571() {
        return getInstance().getDecryptedString(StringLookup.lookup(4571));
    }
    public static String getStringResource4572() {
        return getInstance().getDecryptedString(StringLookup.lookup(4572));
    }
    public static String getStringResource4573() {
        return getInstance().getDecryptedString(StringLookup.lookup(4573));
    }
    public static String getStringResource4574() {
        return getInstance().getDecryptedString(StringLookup.lookup(4574));
    }
    public static String getStringResource4575() {
        return getInstance().getDecryptedString(StringLookup.lookup(4575));
    }
    public static String getStringResource4576() {
        return getInstance().getDecryptedString(StringLookup.lookup(4576));
    }
    public static String getStringResource4577() {
        return getInstance().getDecryptedString(StringLookup.lookup(4577));
    }
    public static String getStringResource4578() {
        return getInstance().getDecryptedString(StringLookup.lookup(4578));
    }
    public static String getStringResource4579() {
        return getInstance().getDecryptedString(StringLookup.lookup(4579));
    }
    public static String getStringResource4580() {
        return getInstance().getDecryptedString(StringLookup.lookup(4580));
    }
    public static String getStringResource4581() {
        return getInstance().getDecryptedString(StringLookup.lookup(4581));
    }
    public static String getStringResource4582() {
        return getInstance().getDecryptedString(StringLookup.lookup(4582));
    }
    public static String getStringResource4583() {
        return getInstance().getDecryptedString(StringLookup.lookup(4583));
    }
    public static String getStringResource4584() {
        return getInstance().getDecryptedString(StringLookup.lookup(4584));
    }
    public static String getStringResource4585() {
        return getInstance().getDecryptedString(StringLookup.lookup(4585));
    }
    public static String getStringResource4586() {
        return getInstance().getDecryptedString(StringLookup.lookup(4586));
    }
    public static String getStringResource4587() {
        return getInstance().getDecryptedString(StringLookup.lookup(4587));
    }
    public static String getStringResource4588() {
        return getInstance().getDecryptedString(StringLookup.lookup(4588));
    }
    public static String getStringResource4589() {
        return getInstance().getDecryptedString(StringLookup.lookup(4589));
    }
    public static String getStringResource4590() {
        return getInstance().getDecryptedString(StringLookup.lookup(4590));
    }
    public static String getStringResource4591() {
        return getInstance().getDecryptedString(StringLookup.lookup(4591));
    }
    public static String getStringResource4592() {
        return getInstance().getDecryptedString(StringLookup.lookup(4592));
    }
    public static String getStringResource4593() {
        return getInstance().getDecryptedString(StringLookup.lookup(4593));
    }
    public static String getStringResource4594() {
        return getInstance().getDecryptedString(StringLookup.lookup(4594));
    }
    public static String getStringResource4595() {
        return getInstance().getDecryptedString(StringLookup.lookup(4595));
    }
    public static String getStringResource4596() {
        return getInstance().getDecryptedString(StringLookup.lookup(4596));
    }
    public static String getStringResource4597() {
        return getInstance().getDecryptedString(StringLookup.lookup(4597));
    }
    public static String getStringResource4598() {
        return getInstance().getDecryptedString(StringLookup.lookup(4598));
    }
    public static String getStringResource4599() {
        return getInstance().getDecryptedString(StringLookup.lookup(4599));
    }
    public static String getStringResource4600() {
        return getInstance().getDecryptedString(StringLookup.lookup(4600));
    }
    public static String getStringResource4601() {
        return getInstance().getDecryptedString(StringLookup.lookup(4601));
    }
    public static String getStringResource4602() {
        return getInstance().getDecryptedString(StringLookup.lookup(4602));
    }
    public static String getStringResource4603() {
        return getInstance().getDecryptedString(StringLookup.lookup(4603));
    }
    public static String getStringResource4604() {
        return getInstance().getDecryptedString(StringLookup.lookup(4604));
    }
    public static String getStringResource4605() {
        return getInstance().getDecryptedString(StringLookup.lookup(4605));
    }
    public static String getStringResource4606() {
        return getInstance().getDecryptedString(StringLookup.lookup(4606));
    }
    public static String getStringResource4607() {
        return getInstance().getDecryptedString(StringLookup.lookup(4607));
    }
    public static String getStringResource4608() {
        return getInstance().getDecryptedString(StringLookup.lookup(4608));
    }
    public static String getStringResource4609() {
        return getInstance().getDecryptedString(StringLookup.lookup(4609));
    }
    public static String getStringResource4610() {
        return getInstance().getDecryptedString(StringLookup.lookup(4610));
    }
    public static String getStringResource4611() {
        return getInstance().getDecryptedString(StringLookup.lookup(4611));
    }
    public static String getStringResource4612() {
        return getInstance().getDecryptedString(StringLookup.lookup(4612));
    }
    public static String getStringResource4613() {
        return getInstance().getDecryptedString(StringLookup.lookup(4613));
    }
    public static String getStringResource4614() {
        return getInstance().getDecryptedString(StringLookup.lookup(4614));
    }
    public static String getStringResource4615() {
        return getInstance().getDecryptedString(StringLookup.lookup(4615));
    }
    public static String getStringResource4616() {
        return getInstance().getDecryptedString(StringLookup.lookup(4616));
    }
    public static String getStringResource4617() {
        return getInstance().getDecryptedString(StringLookup.lookup(4617));
    }
    public static String getStringResource4618() {
        return getInstance().getDecryptedString(StringLookup.lookup(4618));
    }
    public static String getStringResource4619() {
        return getInstance().getDecryptedString(StringLookup.lookup(4619));
    }
    public static String getStringResource4620() {
        return getInstance().getDecryptedString(StringLookup.lookup(4620));
    }
    public static String getStringResource4621() {
        return getInstance().getDecryptedString(StringLookup.lookup(4621));
    }
    /**
     * Top of the numbered range: 4347 through 4622 gives 276 numbered accessors. This class does
     * no range check of its own; each index goes to StringLookup.lookup unchanged, and whatever
     * lookup returns or throws for it passes straight through.
     */
    public static String getStringResource4622() {
        return getInstance().getDecryptedString(StringLookup.lookup(4622));
    }


    /*
     * The named accessors: each one is one of the numbered resources above, under the name its
     * callers read it by. Where callers name one text twice (the reset value, the GET method),
     * the second name returns the first, so both sites agree.
     */
    public static String N2() {
        // Named accessors add no logic: each one is a single call into a numbered accessor, where
        // the lookup, caching and flag handling all happen. Calling a named accessor twice
        // therefore still performs two StringLookup calls but only one processing step.
        return getStringResource4347();
    }
    public static String O2() {
        return getStringResource4348();
    }
    public static String P2() {
        return getStringResource4349();
    }
    public static String Q2() {
        return getStringResource4350();
    }
    public static String R2() {
        return getStringResource4351();
    }
    public static String S2() {
        return getStringResource4352();
    }
    public static String T2() {
        return getStringResource4353();
    }
    public static String U2() {
        return getStringResource4354();
    }
    public static String V2() {
        return getStringResource4355();
    }
    public static String W2() {
        return getStringResource4356();
    }
    public static String X2() {
        return getStringResource4357();
    }
    public static String Y2() {
        return getStringResource4358();
    }
    public static String Z2() {
        return getStringResource4359();
    }
    public static String a3() {
        // Last of the two-character names in this first run. The names b3 through o3, and p4,
        // appear further down, each placed where it falls in ASCII order among the longer names
        // rather than grouped here.
        return getStringResource4360();
    }
    public static String acceptHeaderName() {
        return getStringResource4361();
    }
    public static String accountBalance() {
        return getStringResource4362();
    }
    public static String accountBalanceCurrencyUnit() {
        return getStringResource4363();
    }
    public static String accountBalanceValue() {
        return getStringResource4364();
    }
    public static String activation() {
        return getStringResource4365();
    }
    public static String alignCenterValue() {
        return getStringResource4366();
    }
    public static String alignLeftValue() {
        return getStringResource4367();
    }
    public static String alignRightValue() {
        return getStringResource4368();
    }
    public static String authorizationHeaderName() {
        return getStringResource4369();
    }
    public static String b3() {
        // Sits between authorizationHeaderName (4369) and basicAuthorizationFormat (4371) because
        // the digit 3 sorts before the letter a in ASCII. With the names in that order, the
        // indices rise by exactly one per accessor up to legacyResultFieldDefault.
        return getStringResource4370();
    }
    public static String basicAuthorizationFormat() {
        return getStringResource4371();
    }
    public static String c3() {
        return getStringResource4372();
    }
    public static String challenge() {
        return getStringResource4373();
    }
    public static String charsetName() {
        return getStringResource4374();
    }
    public static String clientCreatedPendingTransactionsList() {
        return getStringResource4375();
    }
    public static String codesAction() {
        return getStringResource4376();
    }
    public static String confirmationCode() {
        return getStringResource4377();
    }
    public static String contentFormat() {
        return getStringResource4378();
    }
    public static String contentLengthHeaderName() {
        return getStringResource4379();
    }
    public static String contentTypeHeaderName() {
        return getStringResource4380();
    }
    public static String credentialsFormat() {
        return getStringResource4381();
    }
    public static String d3() {
        return getStringResource4382();
    }
    public static String defaultClearDataIdentifier() {
        return getStringResource4383();
    }
    public static String defaultHeaderName() {
        return getStringResource4384();
    }
    public static String defaultHeaderValue() {
        return getStringResource4385();
    }
    public static String dp4mobile() {
        return getStringResource4386();
    }
    public static String dsappChallengeKeyKey() {
        return getStringResource4387();
    }
    public static String dsappDeviceCodeKey() {
        return getStringResource4388();
    }
    public static String dsappDomainKey() {
        return getStringResource4389();
    }
    public static String dsappEncryptedChallengeKeyKey() {
        return getStringResource4390();
    }
    public static String dsappEncryptedNotificationIdKey() {
        return getStringResource4391();
    }
    public static String dsappObnezaInstanceIdKey() {
        return getStringResource4392();
    }
    public static String dsappOtpKey() {
        return getStringResource4393();
    }
    public static String dsappSignatureKey() {
        return getStringResource4394();
    }
    public static String dsappUserIdKey() {
        return getStringResource4395();
    }
    public static String e3() {
        return getStringResource4396();
    }
    public static String encryptedLicenseActivationMessage() {
        return getStringResource4397();
    }
    public static String encryptedNonces() {
        return getStringResource4398();
    }
    public static String encryptedServerPublicKey() {
        return getStringResource4399();
    }
    public static String exceptionFormat() {
        return getStringResource4400();
    }
    public static String extraHeaderName() {
        return getStringResource4401();
    }
    public static String extraHeaderValue() {
        return getStringResource4402();
    }
    public static String f3() {
        return getStringResource4403();
    }
    public static String faceAntiSpoofingMode() {
        return getStringResource4404();
    }
    public static String faceAntiSpoofingResult() {
        return getStringResource4405();
    }
    public static String faceEnrollment() {
        return getStringResource4406();
    }
    public static String faceHasAuthenticated() {
        return getStringResource4407();
    }
    public static String faceModel() {
        return getStringResource4408();
    }
    public static String faceModelId() {
        return getStringResource4409();
    }
    public static String faceRecognition() {
        return getStringResource4410();
    }
    public static String faceSamplesQuality() {
        return getStringResource4411();
    }
    public static String faceSamplesQualitySimilarity() {
        return getStringResource4412();
    }
    public static String faceScore() {
        return getStringResource4413();
    }
    public static String g3() {
        return getStringResource4414();
    }
    public static String generateSessionKeyIv() {
        return getStringResource4415();
    }
    public static String h3() {
        return getStringResource4416();
    }
    public static String headerFormat() {
        return getStringResource4417();
    }
    public static String headersTitle() {
        return getStringResource4418();
    }
    public static String httpMethodGet() {
        return getStringResource4419();
    }
    public static String httpMethodPost() {
        return getStringResource4420();
    }
    public static String i3() {
        return getStringResource4421();
    }
    public static String initialVector() {
        return getStringResource4422();
    }
    public static String inputEncoding() {
        return getStringResource4423();
    }
    public static String instanceActivation() {
        return getStringResource4424();
    }
    public static String instanceActivationMessage() {
        return getStringResource4425();
    }
    public static String instanceActivationMessages() {
        return getStringResource4426();
    }
    public static String instanceActivations() {
        return getStringResource4427();
    }
    public static String itemAlign() {
        return getStringResource4428();
    }
    public static String itemBold() {
        return getStringResource4429();
    }
    public static String itemDtfIndex() {
        return getStringResource4430();
    }
    public static String itemHidden() {
        return getStringResource4431();
    }
    public static String itemItalic() {
        return getStringResource4432();
    }
    public static String itemValue() {
        return getStringResource4433();
    }
    public static String iterationCountErrorMessage() {
        return getStringResource4434();
    }
    public static String ivrEnabled() {
        return getStringResource4435();
    }
    public static String ivrParameters() {
        return getStringResource4436();
    }
    public static String ivrPause() {
        return getStringResource4437();
    }
    public static String ivrPostd() {
        return getStringResource4438();
    }
    public static String jsonAcceptType() {
        return getStringResource4439();
    }
    public static String jsonCategoryList() {
        return getStringResource4440();
    }
    public static String jsonCategoryName() {
        return getStringResource4441();
    }
    public static String jsonContentType() {
        return getStringResource4442();
    }
    public static String jsonCurrentTypeKey() {
        return getStringResource4443();
    }
    public static String jsonIncomingNotifications() {
        return getStringResource4444();
    }
    public static String jsonInstancesKey() {
        return getStringResource4445();
    }
    public static String jsonIsUnifiedKey() {
        return getStringResource4446();
    }
    public static String jsonLastSentDate() {
        return getStringResource4447();
    }
    public static String jsonNotificationHolder() {
        return getStringResource4448();
    }
    public static String jsonUseNotification() {
        return getStringResource4449();
    }
    public static String jsonVascoNotificationIdentifier() {
        return getStringResource4450();
    }
    public static String keyValueCodesAction() {
        return getStringResource4451();
    }
    public static String keyValueDeviceCodeKey() {
        return getStringResource4452();
    }
    public static String keyValueDeviceCodeParam() {
        return getStringResource4453();
    }
    public static String keyValueSequenceNumberParam() {
        return getStringResource4454();
    }
    public static String keyValueSignatureAction() {
        return getStringResource4455();
    }
    public static String keyValueSignatureParam() {
        return getStringResource4456();
    }
    public static String keyValueStatusCodeKey() {
        return getStringResource4457();
    }
    public static String l3() {
        return getStringResource4458();
    }
    public static String legacyPathPrefixDefault() {
        return getStringResource4459();
    }
    public static String legacyResultFieldDefault() {
        return getStringResource4460();
    }
    public static String legacySourceFieldDefault() {
        // Reads 4462 while the accessor just above it reads 4460. Every named accessor from here
        // through xfad keeps this extra step of one; for example, legacyStatusFieldDefault reads
        // 4463 and xfad reads 4517.
        return getStringResource4462();
    }
    public static String legacyStatusFieldDefault() {
        return getStringResource4463();
    }
    public static String legacyTargetFieldDefault() {
        return getStringResource4464();
    }
    public static String licenseActivation() {
        return getStringResource4465();
    }
    public static String licenseActivationMessageIv() {
        return getStringResource4466();
    }
    public static String m3() {
        return getStringResource4467();
    }
    public static String message() {
        return getStringResource4468();
    }
    public static String n3() {
        return getStringResource4469();
    }
    public static String networkActionParam() {
        return getStringResource4470();
    }
    public static String networkDeviceCodesParam() {
        return getStringResource4471();
    }
    public static String networkInstanceSeparator() {
        return getStringResource4472();
    }
    public static String networkProtectionTypesParam() {
        return getStringResource4473();
    }
    public static String networkSequenceNumbersParam() {
        return getStringResource4474();
    }
    public static String networkSerialParam() {
        return getStringResource4475();
    }
    public static String networkSignaturesParam() {
        return getStringResource4476();
    }
    public static String networkThreadName() {
        return getStringResource4477();
    }
    public static String nonce() {
        return getStringResource4478();
    }
    public static String notificationFileNameFormat() {
        return getStringResource4479();
    }
    public static String notificationStoreKey() {
        return getStringResource4480();
    }
    public static String nullValueText() {
        return getStringResource4481();
    }
    public static String o3() {
        return getStringResource4482();
    }
    public static String obnezaStoragePrefix() {
        return getStringResource4483();
    }
    public static String p4() {
        // Still follows the ASCII ordering of names and the rising indices: it reads 4484, between
        // obnezaStoragePrefix at 4483 and parameterFormat at 4485.
        return getStringResource4484();
    }
    public static String parameterFormat() {
        return getStringResource4485();
    }
    public static String parametersTitle() {
        return getStringResource4486();
    }
    public static String pastTransactionsList() {
        return getStringResource4487();
    }
    public static String pendingTransactionsList() {
        return getStringResource4488();
    }
    public static String protocolFormat() {
        return getStringResource4489();
    }
    public static String querySeparator() {
        return getStringResource4490();
    }
    public static String requestIdFormat() {
        return getStringResource4491();
    }
    public static String requestTypeFormat() {
        return getStringResource4492();
    }
    public static String resetValue() {
        return getStringResource4493();
    }
    public static String responseNotFoundMessage() {
        return getStringResource4494();
    }
    public static String responseRequestIdFormat() {
        return getStringResource4495();
    }
    public static String responseTag() {
        return getStringResource4496();
    }
    public static String returnCode() {
        return getStringResource4497();
    }
    public static String serverPublicKey() {
        return getStringResource4498();
    }
    public static String serverTime() {
        return getStringResource4499();
    }
    public static String signatureAction() {
        return getStringResource4500();
    }
    public static String statusCodeFormat() {
        return getStringResource4501();
    }
    public static String timeoutFormat() {
        return getStringResource4502();
    }
    public static String toStringFormat() {
        return getStringResource4503();
    }
    public static String transaction() {
        return getStringResource4504();
    }
    public static String transactionIdentifier() {
        return getStringResource4505();
    }
    public static String transactionName() {
        return getStringResource4506();
    }
    public static String transactionProcessingDate() {
        return getStringResource4507();
    }
    public static String transactionProtectionType() {
        return getStringResource4508();
    }
    public static String transactionRiskStatus() {
        return getStringResource4509();
    }
    public static String transactionStatus() {
        return getStringResource4510();
    }
    public static String trueValue() {
        return getStringResource4511();
    }
    public static String urlFormat() {
        return getStringResource4512();
    }
    public static String urlParametersKeyValueSeparator() {
        return getStringResource4513();
    }
    public static String urlParametersSeparator() {
        return getStringResource4514();
    }
    public static String userId() {
        return getStringResource4515();
    }
    public static String xerc() {
        return getStringResource4516();
    }
    public static String xfad() {
        return getStringResource4517();
    }
    public static String getResetValue() {
        // Alias two calls deep: getResetValue calls resetValue, which calls getStringResource4493.
        // Because it goes through resetValue and not the numbered method, pointing resetValue at
        // another index moves this name too.
        return resetValue();
    }
    public static String httpGetMethod() {
        // Both this and methodGetName route through httpMethodGet rather than naming 4419
        // directly. All three GET names therefore stay tied to whatever index httpMethodGet reads.
        return httpMethodGet();
    }
    public static String methodGetName() {
        // Third name for the same text. The first call through any of the three fills the cache
        // entry and the others then hit it, because the key is the raw value from lookup and not
        // the method that asked for it.
        return httpMethodGet();
    }

    /**
     * Lazily builds the single instance the first time any accessor runs and hands back that same
     * object on every later call. Since no code assigns null back to sharedInstance, the creation
     * branch below is taken only on the first call.
     */
    private static XStrings getInstance()
    {
        // Null only before the first accessor call. After that this branch is skipped and the
        // existing cache is reused.
        if (sharedInstance == null) {
            // Construction only sets up the empty HashMap field; the flag and the StringLookup
            // registration are static and already in place by this point.
            sharedInstance = new XStrings();
        }
        return sharedInstance;
    }


    /**
     * Applies the processing step that the flag selects. Within this class it is the only reader
     * of stringsEncrypted, and it is called only on a cache miss, so the flag is sampled once per
     * distinct raw value.
     */
    protected String decryptIfEncrypted(String str)
    {
        if (stringsEncrypted) {
            // TextUtils.decrypt receives the raw value from StringLookup, and whatever it returns
            // becomes the cached value. The call therefore runs at most once per raw value while
            // that entry is held in the cache.
            return TextUtils.decrypt(str);
        } else {
            // Pass-through path: the cached value is the very same String reference that lookup
            // returned, so the key and value stored in the map are identical objects.
            return str;
        }
    }


    // Caches each result so a string is only processed once.
    protected String getDecryptedString(String key)
    {
        // The parameter key is the raw value returned by StringLookup, not the numeric index. Two
        // indices whose raw entries are equal strings therefore land on one cache entry and
        // receive the same result.
        String str;
        // containsKey is tested instead of get(key) != null so that a stored null result still
        // counts as a hit. HashMap accepts null keys and values, so a null raw entry or a null
        // processed result is cached like any other, without a second processing call.
        if (decryptedStrings.containsKey(key)) {
            // Hit path: returns the earlier result even if stringsEncrypted has changed since it
            // was stored, because the map is keyed on the raw value alone and not on the mode in
            // use.
            str = decryptedStrings.get(key);
        } else {
            // Miss path: the flag is read now, so the stored result reflects the mode at the time
            // of the first request for this raw value. If decryptIfEncrypted throws, the put below
            // never runs, so the failure is not cached and the next request tries again.
            str = decryptIfEncrypted(key);
            // Written once and never overwritten in this class, because put runs only after
            // containsKey has reported the key absent. The next request for the same raw value
            // takes the hit branch.
            decryptedStrings.put(key, str);
        }
        // Returns the same reference that is stored, so repeated calls for one key hand out a
        // single shared String object. Strings are immutable, so sharing that object cannot alter
        // the cached text.
        return str;
    }
}
