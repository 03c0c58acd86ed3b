package recaptcha

/** A phone verification request; [forceRefresh] asks for a new reCAPTCHA token over a cached client. */
class VerificationRequest(@JvmField val forceRefresh: Boolean)
